package vayk.executablecrafting.api;

import vayk.executablecrafting.api.impl.ExecutableCraftingAPIImpl;

/**
 * Provider class for the ExecutableCrafting API.
 * Used internally to initialize and provide the API instance.
 */
public final class ExecutableCraftingAPIProvider {

    /**
     * Null until register or the first getAPI call; unregister sets it back to null.
     */
    private static ExecutableCraftingAPI api;

    private ExecutableCraftingAPIProvider() {
        // Prevent instantiation
    }

    /**
     * Get the ExecutableCrafting API instance.
     * 
     * @return the API instance
     */
    public static ExecutableCraftingAPI getAPI() {
        // Lazy fallback, so this never returns null.
        if (api == null) {
            api = ExecutableCraftingAPIImpl.getInstance();
        }
        return api;
    }

    /**
     * Register a custom API implementation.
     * This is primarily for internal use.
     * 
     * @param apiInstance the API implementation to register
     */
    public static void register(ExecutableCraftingAPI apiInstance) {
        // Replaces any earlier instance; passing null behaves like unregister.
        api = apiInstance;
    }

    /**
     * Unregister the API.
     * Called on plugin disable.
     */
    public static void unregister() {
        api = null;
    }
}

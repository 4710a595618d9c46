// Stand-in for the framework library: where the crafting plug-in registers its manager for others.
package com.ssomar.score.api.executablecrafting;

import com.ssomar.score.api.executablecrafting.config.ExecutableCraftingManagerInterface;

import lombok.Getter;

public class ExecutableCraftingAPI {

    @Getter
    private static ExecutableCraftingManagerInterface executableCraftingManager;

    public static void register(ExecutableCraftingManagerInterface manager) {
        executableCraftingManager = manager;
    }
}

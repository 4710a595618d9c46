/*
 * Holds the plugin's config.yml settings behind a lazily created singleton. The constructor binds
 * to the file through the base Config class; load then reads the boolean Setting entries, the
 * event priority and a default flag for every item checker into fields exposed by Lombok getters
 * and setters.
 */
package vayk.executablecrafting.config;

import com.ssomar.score.config.Config;
import com.ssomar.score.features.custom.itemcheckers.ItemCheckerEnum;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventPriority;

import vayk.executablecrafting.ExecutableCrafting;

public class GeneralConfig extends Config {

    /**
     * Shared instance used by getInstance and replaced by reload.
     */
    private static GeneralConfig instance;

    @Getter
    @Setter
    private Map<ItemCheckerEnum, Boolean> itemCheckersDefaultValues;
    @Getter
    @Setter
    private EventPriority configEventPriority;

    public GeneralConfig() {
        super("config.yml");
        super.setup(ExecutableCrafting.plugin);
    }

    @Override
    public boolean converter(FileConfiguration fileConfiguration) {
        return false;
    }

    public void load() {

        // Each Setting constant is read by its enum name, with the given default for when the key
        // is absent.
        loadBooleanSetting(Setting.exactItemAmount.name(), false);
        loadBooleanSetting(Setting.castResultAsMaxAmount.name(), false);
        loadBooleanSetting(Setting.recipeBookNameOfID.name(), true);
        loadBooleanSetting(Setting.recipesInternal.name(), true);
        loadBooleanSetting(Setting.recipesInternal_ShiftClickToRecipesInternal.name(), true);
        loadBooleanSetting(Setting.recipesInternal_checkRecipesFromInventory.name(), false);
        loadBooleanSetting(Setting.playerCanOpenNotMeetingCondition.name(), false);
        loadBooleanSetting(Setting.plchdShowAll.name(), true);

        // Only "HIGH" and "HIGHEST" are recognised; any other value, such as "LOW", or a missing
        // key gives NORMAL.
        switch (config.getString("eventsPriority", "NORMAL")) {
            case "HIGH" -> this.configEventPriority = EventPriority.HIGH;
            case "HIGHEST" -> this.configEventPriority = EventPriority.HIGHEST;
            default -> this.configEventPriority = EventPriority.NORMAL;
        }

        this.itemCheckersDefaultValues = new HashMap<>();

        // A checker's flag is read from a top-level key when present, otherwise from the same name
        // under "itemCheckers."; if neither exists it is false.
        for(ItemCheckerEnum itemChecker : ItemCheckerEnum.values()){
            if(config.contains(itemChecker.getFeatureSetting().getName())){
                itemCheckersDefaultValues.put(itemChecker, config.getBoolean(itemChecker.getFeatureSetting().getName(), false));
            }
            else{
                itemCheckersDefaultValues.put(itemChecker, config.getBoolean("itemCheckers." + itemChecker.getFeatureSetting().getName(), false));
            }

        }

    }

    public static GeneralConfig getInstance() {
        if (instance == null)
            instance = new GeneralConfig();
        return instance;
    }

    /**
     * <p>
     * Reload the config in the plugin folder
     * </p>
     */
    public void reload() {
        // Replaces the shared instance with a new one, so any caller still holding the old object
        // keeps its old values.
        instance = new GeneralConfig();
    }

    public enum Setting {
        exactItemAmount,
        castResultAsMaxAmount,
        recipeBookNameOfID,
        recipesInternal,
        recipesInternal_ShiftClickToRecipesInternal,
        recipesInternal_checkRecipesFromInventory,
        playerCanOpenNotMeetingCondition,
        plchdShowAll;
    }
}

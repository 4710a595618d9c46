package vayk.executablecrafting.customRecipes;

import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.utils.emums.RecipeType;

import org.bukkit.configuration.file.FileConfiguration;

import vayk.executablecrafting.customRecipes.types.RecipeAnvil;
import vayk.executablecrafting.customRecipes.types.RecipeCrafting;
import vayk.executablecrafting.customRecipes.types.RecipeFurnace;

public class RecipeBuilder {
    /**
     * A missing type key defaults to CRAFTING. A name that isn't an exact RecipeType constant, and
     * a type without a case here, return null.
     */
    public static Recipe build(FileConfiguration config, String id, String path){
        String str = config.getString(FeatureSettingsSCore.recipeType.getName(), RecipeType.CRAFTING.name());
        RecipeType type;
        try {
            type = RecipeType.valueOf(str);
        } catch (IllegalArgumentException e) {
            return null;
        }

        switch (type){
            case CRAFTING:
                return new RecipeCrafting(id, path);
            case ANVIL:
                return new RecipeAnvil(id, path);
            case FURNACE:
                return new RecipeFurnace(id, path);
            default:
                return null;
        }
    }
}

package vayk.executablecrafting.customRecipes.types;

import com.ssomar.score.SsomarDev;
import com.ssomar.score.features.FeatureInterface;
import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.features.custom.commands.item.ItemCommandsFeature;
import com.ssomar.score.features.types.ItemStackFeature;
import com.ssomar.score.features.types.enums.EnumFeature;
import com.ssomar.score.utils.emums.AnvilMergeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.inventory.ItemStack;

import vayk.executablecrafting.config.GeneralConfig;
import vayk.executablecrafting.customRecipes.Recipe;
import vayk.executablecrafting.customRecipes.RecipeInput;

/**
 * An anvil recipe with two input items, a merge type that decides where the result comes from, and
 * item commands that run when the player takes the result.
 */
@Getter
@Setter
public class RecipeAnvil extends Recipe {

    private EnumFeature<AnvilMergeType> mergeType;
    private ItemStackFeature input1;
    private ItemStackFeature input2;

    //For the item command when the player take the result
    private ItemCommandsFeature itemCommandFeature;

    public RecipeAnvil(FeatureParentInterface parent, String id, String path) {
        super(parent, id, path);
    }

    public RecipeAnvil(String id, String path) {
        super(id, path);
    }

    @Override
    public RecipeAnvil clone(FeatureParentInterface parent) {
        // The clone's parent is this recipe, not the argument, so reload() on the clone copies its
        // features back here.
        RecipeAnvil clone = new RecipeAnvil(this, this.getId(), this.getPath());
        clone.setType(this.getType().clone(clone));
        clone.setEnabled(this.getEnabled().clone(clone));
        clone.setResult(this.getResult().clone(clone));
        clone.setPlayerConditions(this.getPlayerConditions().clone(clone));
        clone.setBlockConditions(this.getBlockConditions().clone(clone));
        clone.setPlaceholderConditions(this.getPlaceholderConditions().clone(clone));
        clone.setCommands(this.getCommands().clone(clone));
        clone.setCheckers(this.getCheckers().clone(clone));
        clone.setMergeType(mergeType.clone(clone));
        clone.setInput1(input1.clone(clone));
        clone.setInput2(input2.clone(clone));
        clone.setItemCommandFeature(itemCommandFeature.clone(clone));
        return clone;
    }

    /**
     * Returns how many times the two items can craft this recipe, or 0 when either input is unset
     * or either item fails the similarity check. For example, stacks of 10 and 5 against inputs of
     * 3 and 2 give min(3, 2) = 2.
     */
    public int isValidGrid(ItemStack item1, ItemStack item2) {

        // With an input left unset the recipe can never match, so no item pair is checked.
        if( !getInput1().getValue().isPresent() || !getInput2().getValue().isPresent() ) {
            return 0;
        }
        // Create a list of items placed in the anvil
        List<ItemStack> items = new ArrayList<>();
        items.add(item1);
        items.add(item2);

        // Create a list of ideal items for the anvil recipe
        List<RecipeInput> idealItems = new ArrayList<>();
        idealItems.add(new RecipeInput(getInput1().getValue().get(), null));
        idealItems.add(new RecipeInput(getInput2().getValue().get(), null));

        // Initialize the maximum craftable integer to the highest int value
        int maxCraftable = Integer.MAX_VALUE;

        // Loop through the items in the list and compare them to the ideal items
        for (int i = 0; i < items.size(); i++) {
            // Check if the current item is the same as the ideal item
            if (!verifyItemsSimilarity(idealItems.get(i), items.get(i))) {
                return 0; // Return 0 if they are not the same
            }
        }

        // Loop through the items again and calculate the maximum craftable integer
        for (int i = 0; i < items.size(); i++) {
            // Calculate the number of times this item can be crafted with the current stack
            int creatableWithThisItem = items.get(i).getAmount() / idealItems.get(i).getItem().getAmount();

            // Update the maximum craftable integer to be the minimum of the current value and the value calculated above
            maxCraftable = Math.min(maxCraftable, creatableWithThisItem);
        }

        // Return the maximum craftable integer if all items match the ideal items
        return maxCraftable;
    }

    /**
     * When castResultAsMaxAmount is on, the result amount is multiplied by the craft count. For
     * example, a result of 2 crafted 3 times gives 6. When it is off, the amount is left as
     * configured.
     */
    public ItemStack getResult(int amount){
        ItemStack resultItem = this.resultItem();
        if(GeneralConfig.getInstance().getBooleanSetting(GeneralConfig.Setting.castResultAsMaxAmount.name())) {
            int resultAmount = resultItem.getAmount() * amount;
            resultItem.setAmount(resultAmount);
        }
        return resultItem;
    }

    @Override
    public void reset() {
        super.reset();
        // Starts as CUSTOM_RESULT with both inputs empty, so isValidGrid returns 0 until both
        // inputs are configured.
        this.mergeType = new EnumFeature<>(this, Optional.of(AnvilMergeType.CUSTOM_RESULT), FeatureSettingsSCore.anvilMergeType, AnvilMergeType.class, AnvilMergeType.CUSTOM_RESULT, "AnvilMergeType", Arrays.asList(AnvilMergeType.values()));

        this.input1 = new ItemStackFeature(this, Optional.empty(), FeatureSettingsSCore.input1);
        this.input2 = new ItemStackFeature(this, Optional.empty(), FeatureSettingsSCore.input2);

        this.itemCommandFeature = new ItemCommandsFeature(this, FeatureSettingsSCore.itemCommands);
    }

    @Override
    public List<RecipeInput> getInputs() {
        List<RecipeInput> inputs = new ArrayList<>();
        inputs.add(new RecipeInput(this.getInput1().getItemsStack(), null));
        inputs.add(new RecipeInput(this.getInput2().getItemsStack(), null));
        return inputs;
    }

    @Override
    public List<FeatureInterface> getFeatures() {
        List<FeatureInterface> features = super.getFeatures();
        features.add(mergeType);
        features.add(input1);
        features.add(input2);
        features.add(itemCommandFeature);
        return features;
    }

    @Override
    public Map<FeatureInterface, Integer> getFeaturesMappingEditor() {
        Map<FeatureInterface, Integer> features = super.getFeaturesMappingEditor();
        // When an input is used as the result, the result feature is hidden from the editor. The
        // merge type always has a value from reset(), so get() is not guarded.
        if(mergeType.getValue().get() == AnvilMergeType.INPUT1_AS_RESULT || mergeType.getValue().get() == AnvilMergeType.INPUT2_AS_RESULT) {
            features.remove(this.getResult());
        }
        // These positions are kept distinct from one another so that no feature replaces another
        // in the map.
        features.put(mergeType, 18);
        features.put(itemCommandFeature, 27);
        features.put(input1, 29);
        features.put(input2, 31);
        return features;
    }

    @Override
    public void reload() {
        super.reload();
        SsomarDev.testMsg("Reloading Anvil recipe > " + this.getParent().hashCode() + " >> " + this.getParent().getClass(), true);
        // Edits made on a clone are pushed into the original anvil recipe it was cloned from.
        if (this.getParent() instanceof RecipeAnvil) {
            RecipeAnvil recipe = (RecipeAnvil) this.getParent();
            recipe.setMergeType(mergeType);
            recipe.setInput1(input1);
            recipe.setInput2(input2);
            recipe.setItemCommandFeature(itemCommandFeature);
        }
    }
}

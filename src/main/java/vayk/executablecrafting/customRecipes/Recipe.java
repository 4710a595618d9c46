/*
 * Describes one configurable recipe as a fixed set of eight features, which load, save and the
 * editor mapping all walk. Concrete subclasses supply the ingredient list through getInputs.
 * Checking a craft combines the conditions and item similarity of every associated recipe group
 * with the recipe's own features, and group commands run before the recipe's own.
 * getMaxCraftAmountBy simulates repeated crafts against a snapshot of the player's inventory
 * counts without touching the real items. convertTo and reload hand the very same feature objects
 * to another recipe instance, so a later change to one is seen by both.
 */
package vayk.executablecrafting.customRecipes;

import com.ssomar.score.SsomarDev;
import com.ssomar.score.api.executablecrafting.config.RecipeInterface;
import com.ssomar.score.commands.runnable.ActionInfo;
import com.ssomar.score.features.FeatureInterface;
import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.features.custom.commands.player.PlayerCommandsFeature;
import com.ssomar.score.features.custom.conditions.block.parent.BlockConditionsFeature;
import com.ssomar.score.features.custom.conditions.placeholders.group.PlaceholderConditionGroupFeature;
import com.ssomar.score.features.custom.conditions.player.parent.PlayerConditionsFeature;
import com.ssomar.score.features.custom.itemcheckers.ItemCheckerType;
import com.ssomar.score.features.custom.itemcheckers.ItemCheckers;
import com.ssomar.score.features.types.BooleanFeature;
import com.ssomar.score.features.types.ItemStackFeature;
import com.ssomar.score.features.types.RecipeTypeFeature;
import com.ssomar.score.menu.GUI;
import com.ssomar.score.sobject.SObjectWithFileEditable;
import com.ssomar.score.sobject.menu.NewSObjectsManagerEditor;
import com.ssomar.score.splugin.SPlugin;
import com.ssomar.score.utils.emums.RecipeType;
import com.ssomar.score.utils.messages.SendMessage;
import com.ssomar.score.utils.placeholders.StringPlaceholder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vayk.executablecrafting.ExecutableCrafting;
import vayk.executablecrafting.config.GeneralConfig;
import vayk.executablecrafting.customRecipes.types.RecipeAnvil;
import vayk.executablecrafting.customRecipes.types.RecipeCrafting;
import vayk.executablecrafting.customRecipes.types.RecipeFurnace;
import vayk.executablecrafting.recipeGroups.RecipeGroup;
import vayk.executablecrafting.recipeGroups.RecipeGroupManager;

/**
 * Lombok generates a getter and setter for every feature field. convertTo and reload rely on the
 * setters to hand features across.
 */
@Getter
@Setter
public abstract class Recipe extends SObjectWithFileEditable<Recipe, RecipeEditor, RecipeEditorManager> implements RecipeInterface {

    /**
     * Every field is replaced by reset(), which both constructors call right after super, so a new
     * recipe always starts from the defaults set there.
     */
    private RecipeTypeFeature type;
    private BooleanFeature enabled;
    private ItemStackFeature result;

    private PlayerConditionsFeature playerConditions;
    private BlockConditionsFeature blockConditions;
    private PlaceholderConditionGroupFeature placeholderConditions;
    private PlayerCommandsFeature commands;
    private ItemCheckers checkers;

    /**
     * convertTo uses this parent-taking form and passes the recipe being converted as the parent.
     */
    public Recipe(FeatureParentInterface parent, String id, String path){
        super(ExecutableCrafting.plugin, id, parent, FeatureSettingsSCore.RECIPE, path, RecipeLoader.getInstance());

        this.reset();
    }

    public Recipe(String id, String path) {
        super(ExecutableCrafting.plugin, id, FeatureSettingsSCore.RECIPE, path, RecipeLoader.getInstance());

        this.reset();
    }

    @Override
    public List<FeatureInterface> getFeatures() {
        List<FeatureInterface> features = new ArrayList<>();
        features.add(type);
        features.add(enabled);
        features.add(playerConditions);
        features.add(blockConditions);
        features.add(placeholderConditions);
        features.add(commands);
        features.add(checkers);
        features.add(result);

        return features;
    }

    /**
     * Builds a fresh map from each feature to a fixed integer. Values 2 and 8 to 32 are not given
     * to any feature here.
     */
    public Map<FeatureInterface, Integer> getFeaturesMappingEditor() {
        Map<FeatureInterface, Integer> features = new HashMap<>();
        features.put(type, 0);
        features.put(enabled, 1);
        features.put(playerConditions, 3);
        features.put(blockConditions, 4);
        features.put(placeholderConditions, 5);
        features.put(commands, 6);
        features.put(checkers, 7);
        features.put(result, 33);
        return features;
    }

    @Override
    public String getParentInfo() {
        return "(Recipe: "+this.getId()+")";
    }

    /**
     * When the parent is a Recipe, its fields are pointed at this recipe's feature objects; the
     * objects are not copied. Any other parent is left unchanged.
     */
    @Override
    public void reload() {
        if (this.getParent() instanceof Recipe){
            Recipe recipe = (Recipe) this.getParent();
            recipe.setType(type);
            recipe.setEnabled(enabled);
            recipe.setResult(result);
            recipe.setPlayerConditions(playerConditions);
            recipe.setBlockConditions(blockConditions);
            recipe.setPlaceholderConditions(placeholderConditions);
            recipe.setCommands(commands);
            recipe.setCheckers(checkers);
        }
    }

    @Override
    public void openEditor(@NotNull Player player) {
        SsomarDev.testMsg("Opening editor for recipe "+this.hashCode(),true);
        RecipeEditorManager.getInstance().startEditing(player, this);
    }

    /**
     * Opens a newly built RecipesEditor rather than returning to an earlier editor instance.
     */
    public void openBackEditor(@NotNull Player player) {
        NewSObjectsManagerEditor.getInstance().startEditing(player, new RecipesEditor());
    }

    /**
     * Every feature loads even if an earlier one reported errors; the messages are concatenated,
     * and an empty list means no feature reported a problem.
     */
    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremium) {

        List<String> errors = new ArrayList<>();

        for (FeatureInterface feature : this.getFeatures()) {
            errors.addAll(feature.load(plugin, config, isPremium));
        }

        return errors;
    }

    @Override
    public void save(ConfigurationSection config) {
        // Clears every top-level key first, so a key no current feature writes does not survive
        // the save.
        for (String key : config.getKeys(false)) {
            config.set(key, null);
        }
        SsomarDev.testMsg("Saving recipe "+this.getId(),true);
        for (FeatureInterface feature : this.getFeatures()) {
            if(feature instanceof ItemStackFeature){
               SsomarDev.testMsg("Saving feature "+feature.getName()+" with value "+((ItemStackFeature) feature).getItemsStack(),true);
            }
            feature.save(config);
        }

        // Stores the opposite of the plugin's isLotOfWork flag under config_update on every save.
        config.set("config_update", !ExecutableCrafting.plugin.isLotOfWork());
    }

    @Override
    public Recipe getValue() {
        return this;
    }

    /**
     * No parent-editor item exists for a recipe, so null is returned and updateItemParentEditor
     * below does nothing.
     */
    @Override
    public FeatureInterface initItemParentEditor(GUI inv, int slot) {
        return null;
    }

    @Override
    public void updateItemParentEditor(GUI guiInterface) {
    }

    @Override
    public void reset() {
        // Defaults: CRAFTING type, enabled, an emerald as result, and exact-match item checking
        // seeded from GeneralConfig's defaults.
        this.type = new RecipeTypeFeature(this, Optional.of(RecipeType.CRAFTING), FeatureSettingsSCore.recipeType);
        this.enabled = new BooleanFeature(this, true, FeatureSettingsSCore.enabled);
        this.result = new ItemStackFeature(this, Optional.of(new ItemStack(Material.EMERALD)), FeatureSettingsSCore.result);
        this.playerConditions = new PlayerConditionsFeature(this, FeatureSettingsSCore.playerConditions);
        this.blockConditions = new BlockConditionsFeature(this, FeatureSettingsSCore.blockConditions);
        this.placeholderConditions = new PlaceholderConditionGroupFeature(this, FeatureSettingsSCore.placeholdersConditions);
        this.commands = new PlayerCommandsFeature(this, FeatureSettingsSCore.playerCommands);
        this.checkers = new ItemCheckers(this, ItemCheckerType.ITEM_MUST_BE_EXACTLY_THE_SAME, GeneralConfig.getInstance().getItemCheckersDefaultValues(), FeatureSettingsSCore.itemCheckers);
    }

    /**
     * Falls back to a barrier when the result stack is null or air, so a recipe without a usable
     * result still has an icon.
     */
    public ItemStack getIconItem() {
        ItemStack icon = result.getItemsStack();
        if (icon == null || icon.getType() == Material.AIR) icon = new ItemStack(Material.BARRIER);
        return icon;
    }

    /**
     * A null enabled feature counts as enabled.
     */
    public boolean isEnabled() {
        return enabled == null || enabled.getValue();
    }

    @Override
    public List<String> getDescription() {
        // The red-coloured Disabled line is appended to the list returned by
        // super.getDescription().
        List<String> result = super.getDescription();
        if (!isEnabled()) {
            result.add("§cDisabled");
        }
        return result;
    }

    /**
     * Fails at the first unmet condition. Every associated group is checked first, then the player
     * conditions (only if the player is online), then the block conditions (only if a block is
     * given), and last the placeholder conditions, which always run, even with a null player.
     */
    public boolean checkConditions(@Nullable OfflinePlayer player, @Nullable Block block){
        Player onlinePlayer = null;
        if (player != null && player.isOnline()) onlinePlayer = player.getPlayer();

        //From the recipe groups
        List<RecipeGroup> recipeGroups = RecipeGroupManager.getInstance().getRecipeGroupsAssociatedToRecipe(this.getId());
        for (RecipeGroup recipeGroup : recipeGroups){
            if (!recipeGroup.checkConditions(player, block)) return false;
        }

        //From specific recipe file
        if (onlinePlayer != null && !this.getPlayerConditions().verifConditions(onlinePlayer, new ArrayList<>(), new StringPlaceholder().setPlayerPlcHldr(player.getUniqueId()))) return false;
        if (block != null && !this.getBlockConditions().verifConditions(block, Optional.ofNullable(onlinePlayer),new SendMessage(), null)) return false;
        if (!this.getPlaceholderConditions().verifConditions(player, new ArrayList<>())) return false;

        return true;
    }

    @Override
    public FeatureParentInterface cloneParent(FeatureParentInterface parentOfTheParent) {
        return super.cloneParent(parentOfTheParent);
    }

    public void runCommands(Player player){
        List<RecipeGroup> recipeGroups = RecipeGroupManager.getInstance().getRecipeGroupsAssociatedToRecipe(this.getId());
        for (RecipeGroup recipeGroup : recipeGroups){
            recipeGroup.runCommands(player);
        }
        StringPlaceholder stringPlaceholder = new StringPlaceholder();
        stringPlaceholder.setPlayerPlcHldr(player.getUniqueId());
        ActionInfo actionInfo = new ActionInfo("", stringPlaceholder);
        actionInfo.setReceiverUUID(player.getUniqueId());
        this.commands.runCommands(actionInfo,"");
    }

    /**
     * Returns this unchanged when it already has the requested subclass or the type has no case
     * here. Otherwise the new subclass's reset defaults are overwritten with this recipe's own
     * feature objects, which the two recipes then share.
     */
    public Recipe convertTo(RecipeType type) {
        final Recipe recipe;
        if (type.equals(RecipeType.CRAFTING) && !(this instanceof RecipeCrafting)){
            recipe = new RecipeCrafting(this, this.getId(), this.getPath());
        } else if (type.equals(RecipeType.ANVIL) && !(this instanceof RecipeAnvil)) {
            recipe = new RecipeAnvil(this, this.getId(), this.getPath());
        } else if (type.equals(RecipeType.FURNACE) && !(this instanceof RecipeFurnace)) {
            recipe = new RecipeFurnace(this, this.getId(), this.getPath());
        }else
            return this;

        recipe.setType(this.type);
        recipe.setEnabled(this.enabled);
        recipe.setResult(this.result);
        recipe.setPlayerConditions(this.playerConditions);
        recipe.setBlockConditions(this.blockConditions);
        recipe.setPlaceholderConditions(this.placeholderConditions);
        recipe.setCommands(this.commands);
        recipe.setCheckers(this.checkers);

        return recipe;
    }

    public ItemStack resultItem(){
        // Clones the result so callers can change the returned stack without changing the stored
        // one. Optional.get throws if the result feature holds no item.
        return result.getValue().get().clone();
    }

    /**
     * Returns true only if every associated group accepts the pair, the recipe's own checkers
     * accept it, and the input's own checkers accept it when the input has any.
     */
    public boolean verifyItemsSimilarity(RecipeInput recipeInput, ItemStack other){
        List<RecipeGroup> recipeGroups = RecipeGroupManager.getInstance().getRecipeGroupsAssociatedToRecipe(this.getId());
        for (RecipeGroup recipeGroup : recipeGroups){
            if (!recipeGroup.verifyItemsSimilarity(recipeInput.getItem(), other)) return false;
        }
        return this.checkers.isSimilar(recipeInput.getItem(), other) && (recipeInput.getItemCheckers() == null || recipeInput.getItemCheckers().isSimilar(recipeInput.getItem(), other));

    }

    public abstract List<RecipeInput> getInputs();

    /**
     * Counts remaining amounts per inventory slot and runs passes over all inputs; each completed
     * pass is one craft. For example, take one input needing 2 iron, a single slot of 5 iron and
     * max 10. The slot goes 5 to 3, then 3 to 1, and the third pass fails, giving amount 2 with 4
     * iron recorded as consumed. If the very first pass fails, valid stays false.
     */
    public RecipeCraftResult getMaxCraftAmountBy(Player player, int max) {
        RecipeCraftResult result = new RecipeCraftResult();
        PlayerInventory inventory = player.getInventory();

        Map<Integer, Integer> itemCounts = new HashMap<>();
        Map<ItemStack, Integer> itemConsumed = new HashMap<>();

        int slot = 0;
        ItemStack[] contents = inventory.getContents();
        for (ItemStack itemStack : contents) {
            if (itemStack != null && !itemStack.getType().isAir()) {
                // Only slots holding a non-air item get an entry, so a null count below marks an
                // empty slot.
                itemCounts.put(slot, itemStack.getAmount());
            }
            slot++;
        }

        int amount = 0;
        boolean atLeastOneInput = false;

        while (true) {
            // Only the items of completed passes are returned, so a failed pass takes nothing.
            Map<ItemStack, Integer> consumedByCompletedPasses = new HashMap<>(itemConsumed);
            for (RecipeInput ri : getInputs()) {
                ItemStack input = ri.getItem();

                if (input != null && !input.getType().isAir()) {
                    atLeastOneInput = true;
                    boolean found = false;

                    for (int i = 0; i < contents.length; i++) {
                        ItemStack stack = contents[i];

                        // Each input must be met from a single slot. Needing 3 with two slots of 2
                        // each finds nothing, because amounts are never split across slots.
                        if (stack == null || stack.getType().isAir() || itemCounts.get(i) == null || itemCounts.get(i) < input.getAmount()) {
                            continue;
                        }

                        // The clone is given the input's amount, so the similarity check compares
                        // equal quantities whatever the slot actually holds.
                        ItemStack stack2 = stack.clone();
                        stack2.setAmount(input.getAmount());

                        if (verifyItemsSimilarity(ri, stack2)) {
                            itemCounts.put(i, itemCounts.get(i) - input.getAmount());
                            // The key is the slot's original stack, and ItemStack equality
                            // includes the amount, so two identical stacks in different slots add
                            // up under one key.
                            itemConsumed.put(stack, itemConsumed.getOrDefault(stack, 0) + input.getAmount());
                            SsomarDev.testMsg("Found item " + input.getType() + " in slot " + i + " with remaining count " + itemCounts.get(i), true);
                            found = true;
                            break;
                        }
                    }

                    // A missing input ends the search and returns the count and items of the
                    // passes finished before this one. Decrements already made in this pass are
                    // simply dropped.
                    if (!found) {
                        result.setAmount(amount);
                        result.setItems(consumedByCompletedPasses);
                        return result;
                    }
                }
            }

            // A recipe with no non-air inputs is reported as invalid with amount 0, instead of
            // looping forever.
            if (!atLeastOneInput) {
                SsomarDev.testMsg("No input found for recipe " + getId(), true);
                result.setValid(false);
                return result;
            }

            result.setValid(true);
            amount++;

            // The limit is tested after the increment. So when the items suffice, one craft is
            // still counted even if max is zero or negative.
            if (amount >= max) {
                SsomarDev.testMsg("Max craft amount for recipe " + getId() + " is " + amount, true);
                result.setAmount(amount);
                result.setItems(itemConsumed);
                return result;
            }
        }
    }

}

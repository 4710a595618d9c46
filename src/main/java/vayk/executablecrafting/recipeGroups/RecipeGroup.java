/*
 * Defines a configurable recipe group: a list of recipe ID patterns plus player, block and
 * placeholder conditions, player commands and item-similarity checkers, all held as feature
 * objects that reset() builds fresh. getFeatures() drives loading and saving, so each feature
 * reads and writes itself in the same configuration section in a fixed order. checkConditions()
 * first checks recursively every loaded group whose pattern list matches this group's own ID, then
 * this group's own conditions. A shared visited set stops cycles. isAssociatedWithRecipe() and
 * matchesWildcard() decide which recipe IDs a group covers, and runCommands() and
 * verifyItemsSimilarity() pass work to the commands and checkers features.
 */
package vayk.executablecrafting.recipeGroups;

import com.ssomar.score.commands.runnable.ActionInfo;
import com.ssomar.score.editor.Suggestion;
import com.ssomar.score.features.FeatureInterface;
import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.features.custom.commands.player.PlayerCommandsFeature;
import com.ssomar.score.features.custom.conditions.block.parent.BlockConditionsFeature;
import com.ssomar.score.features.custom.conditions.placeholders.group.PlaceholderConditionGroupFeature;
import com.ssomar.score.features.custom.conditions.player.parent.PlayerConditionsFeature;
import com.ssomar.score.features.custom.itemcheckers.ItemCheckerType;
import com.ssomar.score.features.custom.itemcheckers.ItemCheckers;
import com.ssomar.score.features.types.list.ListUncoloredStringFeature;
import com.ssomar.score.menu.GUI;
import com.ssomar.score.sobject.SObjectWithFileEditable;
import com.ssomar.score.sobject.menu.NewSObjectsManagerEditor;
import com.ssomar.score.splugin.SPlugin;
import com.ssomar.score.utils.messages.SendMessage;
import com.ssomar.score.utils.placeholders.StringPlaceholder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vayk.executablecrafting.ExecutableCrafting;
import vayk.executablecrafting.config.GeneralConfig;

public class RecipeGroup extends SObjectWithFileEditable<RecipeGroup, RecipeGroupEditor, RecipeGroupEditorManager> {

    @Getter @Setter
    private ListUncoloredStringFeature recipesList;
    @Getter @Setter
    private PlayerConditionsFeature playerConditions;
    @Getter @Setter
    private BlockConditionsFeature blockConditions;
    @Getter @Setter
    private PlaceholderConditionGroupFeature placeholderConditions;
    @Getter @Setter
    private PlayerCommandsFeature commands;
    @Getter @Setter
    private ItemCheckers checkers;

    /**
     * Both constructors call reset() so that every feature field is non-null before getFeatures(),
     * load() or clone() use it.
     */
    public RecipeGroup(FeatureParentInterface parent, String ID, String path) {
        super(ExecutableCrafting.plugin, ID, parent, FeatureSettingsSCore.RECIPEGROUP, path, RecipeGroupLoader.getInstance());
        reset();
    }

    public RecipeGroup(String ID, String path) {
        super(ExecutableCrafting.plugin, ID, FeatureSettingsSCore.RECIPEGROUP, path, RecipeGroupLoader.getInstance());
        reset();
    }

    @Override
    public List<FeatureInterface> getFeatures() {
        // The order here is the order in which load() and save() visit the features.
        List<FeatureInterface> features = new ArrayList<>();
        features.add(recipesList);
        features.add(playerConditions);
        features.add(blockConditions);
        features.add(placeholderConditions);
        features.add(commands);
        features.add(checkers);
        return features;
    }

    @Override
    public Map<FeatureInterface, Integer> getFeaturesMappingEditor() {
        // Values are slot indices in the editor GUI. RecipeGroupEditor passes each one to
        // initAndUpdateItemParentEditor, so two features must never share a number.
        Map<FeatureInterface, Integer> features = new HashMap<>();
        features.put(recipesList, 1);
        features.put(playerConditions, 3);
        features.put(blockConditions, 4);
        features.put(placeholderConditions, 5);
        features.put(commands, 6);
        features.put(checkers, 7);
        return features;
    }

    @Override
    public String getParentInfo() {
        return "(RecipeGroup: " + getId() + ")";
    }

    @Override
    public void reload() {
        // Only acts when the parent is itself a RecipeGroup. It hands over this group's feature
        // objects by reference rather than copying them, so afterwards both groups share the same
        // feature instances.
        if (getParent() instanceof RecipeGroup) {
            RecipeGroup group = (RecipeGroup) getParent();
            group.setRecipesList(recipesList);
            group.setPlayerConditions(playerConditions);
            group.setBlockConditions(blockConditions);
            group.setPlaceholderConditions(placeholderConditions);
            group.setCommands(commands);
            group.setCheckers(checkers);
        }
    }

    @Override
    public void openEditor(@NotNull Player player) {
        RecipeGroupEditorManager.getInstance().startEditing(player, this);
    }

    @Override
    public void openBackEditor(@NotNull Player player) {
        NewSObjectsManagerEditor.getInstance().startEditing(player, new RecipeGroupsEditor());
    }

    @Override
    public List<String> load(SPlugin sPlugin, ConfigurationSection configurationSection, boolean isPremium) {
        // Errors from all features are collected rather than stopping at the first one, so a
        // section with several bad entries reports them all.
        List<String> errors = new ArrayList<>();
        for (FeatureInterface feature : getFeatures()) {
            errors.addAll(feature.load(sPlugin, configurationSection, isPremium));
        }
        return errors;
    }

    @Override
    public void save(ConfigurationSection configurationSection) {
        for (FeatureInterface feature : getFeatures()) {
            feature.save(configurationSection);
        }
        // Writes config_update as true when the plugin's isLotOfWork() is false and as false
        // otherwise.
        if(!ExecutableCrafting.plugin.isLotOfWork()) configurationSection.set("config_update", true);
        else configurationSection.set("config_update", false);
    }

    @Override
    public RecipeGroup getValue() {
        return this;
    }

    @Override
    public FeatureInterface initItemParentEditor(GUI gui, int i) {
        return null;
    }

    @Override
    public void updateItemParentEditor(GUI gui) {}

    @Override
    public void reset() {
        // Editor suggestions for the recipe list. The "prefix*" entry shows the wildcard form that
        // isAssociatedWithRecipe accepts.
        List<Suggestion> suggestions = new ArrayList<>();
        suggestions.add(new Suggestion("recipeId", "&erecipeId", "&6The ID of the recipe", null));
        suggestions.add(new Suggestion("prefix*", "&eprefix*", "&6Using *", null));

        recipesList = new ListUncoloredStringFeature(this, new ArrayList<String>(), FeatureSettingsSCore.recipesList, Optional.of(suggestions));
        playerConditions = new PlayerConditionsFeature(this, FeatureSettingsSCore.playerConditions);
        blockConditions = new BlockConditionsFeature(this, FeatureSettingsSCore.blockConditions);
        placeholderConditions = new PlaceholderConditionGroupFeature(this, FeatureSettingsSCore.placeholdersConditions);
        commands = new PlayerCommandsFeature(this, FeatureSettingsSCore.playerCommands);
        // Checker defaults come from the plugin's GeneralConfig, so a reset group inherits the
        // global item-check settings.
        checkers = new ItemCheckers(this, ItemCheckerType.CUSTOM_CHECKS, GeneralConfig.getInstance().getItemCheckersDefaultValues(), FeatureSettingsSCore.itemCheckers);
    }

    @Override
    public ItemStack getIconItem() {
        return new ItemStack(Material.BOOK);
    }

    public boolean checkConditions(@Nullable OfflinePlayer player, @Nullable Block block) {
        // Starts a fresh visited set for each top-level check. Callers that recurse must use the
        // three-argument overload so the set is shared.
        return checkConditions(player, block, new HashSet<>());
    }

    public boolean checkConditions(@Nullable OfflinePlayer player, @Nullable Block block, Set<String> visitedGroups) {
        // Player conditions need an online Player, so an offline or null player skips them, while
        // the placeholder check below still runs.
        Player onlinePlayer = null;
        if(player != null && player.isOnline()) {
            onlinePlayer = player.getPlayer();
        }

        // Already checked in this chain, avoids infinite recursion
        if (!visitedGroups.add(getId())) {
            return true;
        }

        // Looks up groups using this group's ID as the recipe ID. For example, if group B lists
        // "A*" and this is group "A", then B's conditions must pass before A's are checked, and so
        // on up the chain.
        List<RecipeGroup> recipeGroups = RecipeGroupManager.getInstance().getRecipeGroupsAssociatedToRecipe(getId());
        for (RecipeGroup recipeGroup : recipeGroups) {
            if (!recipeGroup.checkConditions(player, block, visitedGroups)) return false;
        }

        if (onlinePlayer != null && !playerConditions.verifConditions(onlinePlayer, new ArrayList<>(), new StringPlaceholder().setPlayerPlcHldr(player.getUniqueId()))) return false;
        // Block conditions run only when a block is given. The online player, which may be absent,
        // is passed along as an Optional.
        if (block != null && !blockConditions.verifConditions(block, Optional.ofNullable(onlinePlayer), new SendMessage(), null)) return false;
        // Placeholder conditions run even when the player is null or offline.
        if (!placeholderConditions.verifConditions(player, new ArrayList<>())) return false;

        return true;
    }

    @Override
    public FeatureParentInterface cloneParent(FeatureParentInterface parentOfTheParent) {
        return super.cloneParent(parentOfTheParent);
    }

    public void runCommands(Player player) {
        StringPlaceholder stringPlaceholder = new StringPlaceholder();
        stringPlaceholder.setPlayerPlcHldr(player.getUniqueId());

        // The action info has its receiver set to the player, so commands run on that player with
        // the player's placeholders filled in.
        ActionInfo actionInfo = new ActionInfo("", stringPlaceholder);
        actionInfo.setReceiverUUID(player.getUniqueId());

        commands.runCommands(actionInfo, "");
    }

    @Override
    public FeatureInterface clone(FeatureParentInterface featureParentInterface) {
        // The new group's constructor builds default features. They are then replaced by clones
        // bound to the new group as parent, so edits on the copy do not touch this group's
        // features.
        RecipeGroup clone = new RecipeGroup(featureParentInterface, getId(), getPath());
        clone.setRecipesList(recipesList.clone(clone));
        clone.setPlayerConditions(playerConditions.clone(clone));
        clone.setBlockConditions(blockConditions.clone(clone));
        clone.setPlaceholderConditions(placeholderConditions.clone(clone));
        clone.setCommands(commands.clone(clone));
        clone.setCheckers(checkers.clone(clone));
        return clone;
    }

    public boolean isAssociatedWithRecipe(String recipeId) {
        // Checks entries in list order and returns on the first match. An exact ID, a bare "*"
        // (any recipe) or a pattern with "*" all count, and an empty list matches nothing.
        for (String recipe : recipesList.getValue()) {
            if (recipe.equals(recipeId)) return true;

            if (recipe.equals("*")) return true;

            if (recipe.contains("*")) {
                if (RecipeGroup.matchesWildcard(recipe, recipeId)) return true;
            }
        }

        return false;
    }

    // Turns a pattern with * wildcards into a regex, quoting the literal parts
    public static boolean matchesWildcard(String pattern, String recipeId) {
        StringBuilder regex = new StringBuilder();
        // The limit -1 keeps trailing empty parts, so "iron_*" splits into ["iron_", ""] and still
        // gets a trailing ".*". Without it the pattern would require an exact match on "iron_".
        String[] parts = pattern.split("\\*", -1);

        for (int i = 0; i < parts.length; i++) {
            // Each "*" between parts becomes ".*". For example "*_ingot" gives ["", "_ingot"] →
            // ".*\Q_ingot\E", which matches "gold_ingot".
            if (i > 0) {
                regex.append(".*");
            }
            if (!parts[i].isEmpty()) {
                regex.append(Pattern.quote(parts[i]));
            }
        }

        // String.matches needs the whole ID to match, so "iron_*" does not match "raw_iron_ore".
        return recipeId.matches(regex.toString());
    }

    /**
     * Similarity is decided only by this group's ItemCheckers settings.
     */
    public boolean verifyItemsSimilarity(ItemStack item1, ItemStack item2) {
        return checkers.isSimilar(item1, item2);
    }
}

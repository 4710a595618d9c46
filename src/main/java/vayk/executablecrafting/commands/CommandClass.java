/*
 * Implements the "/ec" command for recipe, recipe group, recipe book and debug management, plus
 * its tab completion. The constructor registers thirteen subcommand names, and runCommand switches
 * on the chosen name, where args holds only the words after the subcommand. Most branches look up
 * the RecipeManager or RecipeGroupManager singletons or open an editor menu through
 * NewSObjectsManagerEditor. Creation checks the id against the target folder with isInsideFolder
 * before building and saving the file. Tab completion receives the subcommand itself at args[0],
 * so its indexes are one ahead of runCommand's.
 */
package vayk.executablecrafting.commands;

import com.ssomar.score.commands.score.CommandsClassAbstract;
import com.ssomar.score.configs.messages.MessageMain;
import com.ssomar.score.editor.SaveSessionPathManager;
import com.ssomar.score.sobject.menu.NewSObjectsManagerEditor;
import com.ssomar.score.utils.messages.SendMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

import vayk.executablecrafting.ExecutableCrafting;
import vayk.executablecrafting.config.messages.Message;
import vayk.executablecrafting.customRecipes.Recipe;
import vayk.executablecrafting.customRecipes.RecipeManager;
import vayk.executablecrafting.customRecipes.RecipesEditor;
import vayk.executablecrafting.customRecipes.types.RecipeCrafting;
import vayk.executablecrafting.recipeBooks.RecipeBooksEditor;
import vayk.executablecrafting.recipeBooks.needtorework.RecipeBookManagement;
import vayk.executablecrafting.recipeGroups.RecipeGroup;
import vayk.executablecrafting.recipeGroups.RecipeGroupManager;
import vayk.executablecrafting.recipeGroups.RecipeGroupsEditor;

/**
 * <p>
 * A class extending CommandsClassAbstract to handle the "/ec" command.
 * </p>
 */
public class CommandClass extends CommandsClassAbstract<ExecutableCrafting> {
  /**
   * Registers each subcommand name with the base class; runCommand has a case for each of these
   * thirteen names, and its default branch ignores any other.
   */
  public CommandClass(ExecutableCrafting main) {
    super(main);
    addCommand("reload");
    addCommand("show");
    addCommand("editor");
    addCommand("edit");
    addCommand("create");
    addCommand("delete");
    addCommand("groups");
    addCommand("groups-create");
    addCommand("groups-delete");
    addCommand("debug");
    addCommand("book");
    addCommand("books");
    addCommand("recipe");
  }

  /**
   * Handles one subcommand; player is null when the sender is not a player, and args[0] is the
   * first word after the subcommand (a recipe id, group id or player name).
   */
  @Override
  public void runCommand(CommandSender sender, @Nullable Player player,
      String command, String[] args,
      String typedCommand) {
    switch (command) {
      case "reload":
        // Reloads the plugin through the static plugin instance, then confirms to the sender
        // whether that is a player or the console.
        ExecutableCrafting.plugin.onReload(true);
        SendMessage.sendMessageNoPlch(sender,
            "&aExecutableCrafting reloaded");
        break;
      case "show":
      // "show" and "editor" are aliases that open the same recipe list editor.
      case "editor":
        if (player != null) {
          NewSObjectsManagerEditor.getInstance()
              .startEditing(player, new RecipesEditor());
        } else {
          SendMessage.sendMessageNoPlch(sender,
              "You must be a player to use this command");
        }
        break;
      case "edit":
        if (player != null) {
          // Clears this player's stored editor session path before any recipe editor is opened.
          SaveSessionPathManager.getInstance().clearPlayerSessionPath(player);
          if (args.length > 0) {
            // A NullPointerException during lookup or opening is reported with the same usage
            // message as a missing id.
            try {
              Optional<Recipe> recipeOpt = RecipeManager.getInstance()
                  .getLoadedObjectWithID(args[0]);
              if (recipeOpt.isPresent()) {
                recipeOpt.get().openEditor(player);
              } else {
                getSm().sendMessage(sender,
                    "&c" + getSPlugin().getNameWithBrackets()
                        + " &cThis Recipe &6" + args[0] + " &cdoesn't exist");
              }
            } catch (NullPointerException e) {
              getSm().sendMessage(sender,
                  "&c" + getSPlugin().getNameWithBrackets()
                      + " &cError > Invalid recipeID &6/ec edit {recipeID}");
            }
          } else {
            getSm().sendMessage(sender,
                "&c" + getSPlugin().getNameWithBrackets()
                    + " &cError > Invalid recipeID &6/ec edit {recipeID}");
          }
        }
        break;
      case "create":
        if (player == null) {
          SendMessage.sendMessageNoPlch(sender,
              "&cYou must be a player to use this command");
        } else if (args.length >= 1) {
          String recipeId = args[0];
          // An id that is already loaded stops creation before any file is written.
          if (RecipeManager.getInstance().isValidID(recipeId)) {
            SendMessage.sendMessageNoPlch(player,
                "&cThis file already exists");
          } else if (!isInsideFolder("plugins/ExecutableCrafting/recipes/",
              args[0] + ".yml")) {
            SendMessage.sendMessageNoPlch(player,
                "&cInvalid id name &f/ec create <idname>");
          } else {
            // Every recipe made here is a RecipeCrafting; it is saved to its file, registered as
            // loaded, given the manager's load-time action, and only then opened in the editor.
            Recipe newRecipe = new RecipeCrafting(args[0],
                "plugins/ExecutableCrafting/recipes/" + args[0] + ".yml");
            newRecipe.save();
            RecipeManager.getInstance().addLoadedObject(newRecipe);
            RecipeManager.getInstance().actionOnObjectWhenLoading(newRecipe);
            newRecipe.openEditor(player);
          }
        } else {
          SendMessage.sendMessageNoPlch(sender,
              "&cYou are missing the id name &f/ec create <idname>");
        }
        break;
      case "delete":
        // Deletion needs exactly two arguments with the second equal to "confirm" in any case;
        // "/ec delete foo" alone only prints the hint. The console may delete too, but only a
        // player is sent back to the editor.
        if (args.length == 2) {
          if (!args[1].equalsIgnoreCase("confirm")) {
            getSm().sendMessage(sender,
                "&c" + getSPlugin().getNameWithBrackets()
                    + " &cTo confirm the delete type &6/ec delete {recipeId} confirm");
            return;
          }
          Optional<Recipe> recipeOpt = RecipeManager.getInstance()
              .getLoadedObjectWithID(args[0]);
          if (recipeOpt.isPresent()) {
            // Runs only after the lookup confirmed the id is loaded, so an unknown id reaches the
            // "not found" message instead.
            RecipeManager.getInstance().deleteObject(args[0]);
            getSm().sendMessage(sender, getSPlugin().getNameDesign()
                + " &7Recipe &e" + args[0] + " &7deleted");
            if (player != null) {
              NewSObjectsManagerEditor.getInstance()
                  .startEditing(player, new RecipesEditor());
            }
          } else {
            getSm().sendMessage(sender,
                "&c" + getSPlugin().getNameWithBrackets() + " &cRecipe &6"
                    + args[0] + " &cnot found");
          }
        } else {
          getSm().sendMessage(sender,
              "&c" + getSPlugin().getNameWithBrackets()
                  + " &cTo confirm the delete type &6/ec delete {recipeId} confirm");
        }
        break;
      /* recipe groups */
      case "groups":
        if (player != null) {
          NewSObjectsManagerEditor.getInstance()
              .startEditing(player, new RecipeGroupsEditor());
        } else {
          SendMessage.sendMessageNoPlch(sender,
              "You must be a player to use this command");
        }
        break;
      case "groups-create":
        if (player == null) {
          SendMessage.sendMessageNoPlch(sender,
              "&cYou must be a player to use this command");
        } else if (args.length >= 1) {
          String groupId = args[0];
          if (RecipeGroupManager.getInstance().isValidID(groupId)) {
            SendMessage.sendMessageNoPlch(player,
                "&cThis group ID already exists");
          } else if (!isInsideFolder("plugins/ExecutableCrafting/groups/",
              args[0] + ".yml")) {
            SendMessage.sendMessageNoPlch(player,
                "&cInvalid id name &f/ec groups-create <idname>");
          } else {
            // Group creation follows the same save, register, open order as recipe creation, but
            // without a load-time action call.
            RecipeGroup newGroup = new RecipeGroup(args[0],
                "plugins/ExecutableCrafting/groups/" + args[0] + ".yml");
            newGroup.save();
            RecipeGroupManager.getInstance().addLoadedObject(newGroup);
            newGroup.openEditor(player);
          }
        } else {
          SendMessage.sendMessageNoPlch(sender,
              "&cYou are missing the id name &f/ec groups-create <idname>");
        }
        break;
      case "groups-delete":
        // Same two-argument "confirm" rule as recipe deletion, applied to group ids.
        if (args.length == 2) {
          if (!args[1].equalsIgnoreCase("confirm")) {
            getSm().sendMessage(sender,
                "&c" + getSPlugin().getNameWithBrackets()
                    + " &cTo confirm the delete type &6/ec groups-delete {groupId} confirm");
            return;
          }
          Optional<RecipeGroup> groupOpt = RecipeGroupManager.getInstance()
              .getLoadedObjectWithID(args[0]);
          if (groupOpt.isPresent()) {
            RecipeGroupManager.getInstance().deleteObject(args[0]);
            getSm().sendMessage(sender, getSPlugin().getNameDesign()
                + " &7Group &e" + args[0] + " &7deleted");
            if (player != null) {
              NewSObjectsManagerEditor.getInstance()
                  .startEditing(player, new RecipeGroupsEditor());
            }
          } else {
            getSm().sendMessage(sender,
                "&c" + getSPlugin().getNameWithBrackets() + " &cGroup &6"
                    + args[0] + " &cnot found");
          }
        } else {
          getSm().sendMessage(sender,
              "&c" + getSPlugin().getNameWithBrackets()
                  + " &cTo confirm the delete type &6/ec groups-delete {groupId} confirm");
        }
        break;

      case "debug":
        if (player == null) {
          SendMessage.sendMessageNoPlch(sender,
              "You must be a player to use this command");
        } else if (ExecutableCrafting.debugPlayers.contains(player)) {
          ExecutableCrafting.debugPlayers.remove(player);
          SendMessage.sendMessageNoPlch(player, MessageMain.getInstance()
              .getMessage(ExecutableCrafting.plugin, Message.DEBUG_DEACTIVATED));
        } else {
          ExecutableCrafting.debugPlayers.add(player);
          SendMessage.sendMessageNoPlch(player,
              MessageMain.getInstance()
                  .getMessage(ExecutableCrafting.plugin,
                      Message.DEBUG_ACTIVATED));
        }
        break;
      case "book":
        if (args.length < 2) {
          SendMessage.sendMessageNoPlch(sender, "Usage: /ec book <player> <book>");
        } else {
          // The target is looked up by name among online players, so the console can open a book
          // for someone; the book always opens at page "1".
          Player target = Bukkit.getPlayer(args[0]);
          String book = args[1];
          if (target == null) {
            getSm().sendMessage(sender,
                "&c" + getSPlugin().getNameWithBrackets() + " &cPlayer &6"
                    + args[0] + " &cnot found");
          } else {
            RecipeBookManagement.getInstance().openRecipeBook(target, book, "1");
          }
        }
        break;
      case "books":
        // A player running "books" always opens their own editor and any arguments are ignored;
        // from the console at least two arguments are required, though only args[0], the target
        // name, is used.
        if (player != null) {
          NewSObjectsManagerEditor.getInstance()
              .startEditing(player, new RecipeBooksEditor());
        } else {
          if (args.length < 2) {
            SendMessage.sendMessageNoPlch(sender,
                "You must be a player or specify a player to use this command");
          } else {
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
              getSm().sendMessage(sender,
                  "&c" + getSPlugin().getNameWithBrackets() + " &cPlayer &6"
                      + args[0] + " &cnot found");
            } else {
              NewSObjectsManagerEditor.getInstance()
                  .startEditing(target, new RecipeBooksEditor());
            }
          }
        }
        break;
      case "recipe":
        if (args.length < 2) {
          SendMessage.sendMessageNoPlch(sender, "Usage: /ec recipe <player> <recipe_id>");
        } else {
          Player target = Bukkit.getPlayer(args[0]);
          String recipe = args[1];
          if (target == null) {
            getSm().sendMessage(sender,
                "&c" + getSPlugin().getNameWithBrackets() + " &cPlayer &6"
                    + args[0] + " &cnot found");
          } else {
            // A new random UUID string is generated for each call and passed alongside the recipe
            // id.
            RecipeBookManagement.openRecipeFromRecipeBook(target, UUID.randomUUID().toString(), recipe);
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Resolves both paths to canonical form, which collapses "." and ".." segments, then tests
   * containment; for folder "plugins/ExecutableCrafting/recipes/" and name "a.yml" the result lies
   * inside and returns true. An IOException during resolution yields false.
   */
  private static boolean isInsideFolder(String folder, String fileName) {
    try {
      File base = new File(folder).getCanonicalFile();
      File target = new File(base, fileName).getCanonicalFile();
      // The equality test rejects names that resolve to the folder itself, and startsWith compares
      // whole path segments rather than raw text.
      return !target.equals(base) && target.toPath().startsWith(base.toPath());
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Here args[0] is the subcommand, so suggestions appear only while at least the first argument
   * after it is being typed (args.length of 2 or more).
   */
  @Override
  public List<String> getOnTabCompleteArguments(CommandSender commandSender,
      Command command, String label,
      String[] args) {
    List<String> arguments = new ArrayList<>();
    if (args.length >= 2) {
      switch (args[0]) {
        case "create":
          arguments.add("id");
          return arguments;
        case "edit":
          // Suggests every loaded recipe id regardless of how many arguments have been typed.
          arguments.addAll(RecipeManager.getInstance().getLoadedObjectsIDs());
          return arguments;
        case "book":
          // With three words "book <player> <book>" the last slot takes book names; with two,
          // player names are offered, the sender's own name first when the sender is a player,
          // then every other online player.
          if (args.length == 3) {
            arguments.addAll(RecipeBookManagement.recipeBooks.keySet());
          } else if (args.length == 2) {
            if (commandSender instanceof Player) {
              arguments.add(commandSender.getName());
            }
            Bukkit.getOnlinePlayers().forEach(player -> {
              if (!player.getName().equals(commandSender.getName())) {
                arguments.add(player.getName());
              }
            });
          }
          return arguments;
        default:
          break;
      }
    }
    // Any other subcommand, or only the subcommand typed so far, gives an empty list.
    return new ArrayList<>();
  }

}

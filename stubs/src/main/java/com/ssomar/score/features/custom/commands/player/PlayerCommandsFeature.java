// Stand-in for the framework library: command lines run for a player (SEND_MESSAGE lines are sent to them).
package com.ssomar.score.features.custom.commands.player;

import com.ssomar.score.commands.runnable.ActionInfo;
import com.ssomar.score.features.FeatureParentInterface;
import com.ssomar.score.features.FeatureSettingsSCore;
import com.ssomar.score.features.types.list.ListUncoloredStringFeature;
import com.ssomar.score.utils.messages.SendMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerCommandsFeature extends ListUncoloredStringFeature {

    private static final String SEND_MESSAGE = "SEND_MESSAGE ";

    public PlayerCommandsFeature(FeatureParentInterface parent, FeatureSettingsSCore setting) {
        super(parent, new ArrayList<>(), setting, Optional.empty());
    }

    /**
     * Runs each line with %player% replaced by the receiver's name: "SEND_MESSAGE text" sends the
     * text to the receiver, any other line is run as a console command.
     */
    public void runCommands(ActionInfo info, String objectId) {
        Player receiver = info.getReceiverUUID() == null ? null : Bukkit.getPlayer(info.getReceiverUUID());
        for (String line : getValue()) {
            String command = receiver == null ? line : line.replace("%player%", receiver.getName());
            if (command.startsWith(SEND_MESSAGE)) SendMessage.sendMessageNoPlch(receiver, command.substring(SEND_MESSAGE.length()));
            else Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.startsWith("/") ? command.substring(1) : command);
        }
    }

    @Override
    public PlayerCommandsFeature clone(FeatureParentInterface parent) {
        return copyInto(new PlayerCommandsFeature(parent, getSetting()));
    }

    protected <C extends PlayerCommandsFeature> C copyInto(C clone) {
        clone.setValue(new ArrayList<>(getValue()));
        return clone;
    }

    @Override
    public List<String> getChatPrompt(Player player) {
        return List.of("&7Type a command to add it, or 'clear' to empty the list",
                "&7SEND_MESSAGE <text> sends the text to the player; %player% is the player's name");
    }
}

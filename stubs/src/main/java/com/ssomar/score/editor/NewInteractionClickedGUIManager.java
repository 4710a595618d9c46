// Stand-in for the framework library: one interaction with an editor (the editor, the player, the chat line typed).
package com.ssomar.score.editor;

import lombok.AllArgsConstructor;

import org.bukkit.entity.Player;

@AllArgsConstructor
public class NewInteractionClickedGUIManager<T> {

    public T gui;
    public Player player;
    /**
     * The chat line typed, null for a click.
     */
    public String message;
}

// Stand-in for the Paper API (io.papermc.paper.registry.data.dialog.body): a part of a dialog's body.
package io.papermc.paper.registry.data.dialog.body;

import net.kyori.adventure.text.Component;

import org.bukkit.inventory.ItemStack;

public sealed interface DialogBody permits ItemDialogBody, PlainMessageDialogBody {
    static ItemDialogBody item(ItemStack item, PlainMessageDialogBody description, boolean showDecorations,
                               boolean showTooltip, int width, int height) {
        return new ItemDialogBody(item.clone(), description, showDecorations, showTooltip, width, height);
    }

    static PlainMessageDialogBody plainMessage(Component contents) {
        return new PlainMessageDialogBody(contents, 200);
    }

    /**
     * Unlike Paper, which rejects a width out of range, this stub accepts any width.
     */
    static PlainMessageDialogBody plainMessage(Component contents, int width) {
        return new PlainMessageDialogBody(contents, width);
    }
}

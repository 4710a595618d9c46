// Stand-in for the Paper API (io.papermc.paper.registry.data.dialog.body): an item shown in a dialog, with its description.
package io.papermc.paper.registry.data.dialog.body;

import org.bukkit.inventory.ItemStack;

public record ItemDialogBody(ItemStack item, PlainMessageDialogBody description, boolean showDecorations,
                             boolean showTooltip, int width, int height) implements DialogBody {
}

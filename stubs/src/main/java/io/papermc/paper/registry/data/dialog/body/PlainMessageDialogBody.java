// Stand-in for the Paper API (io.papermc.paper.registry.data.dialog.body): a text shown in a dialog.
package io.papermc.paper.registry.data.dialog.body;

import net.kyori.adventure.text.Component;

public record PlainMessageDialogBody(Component contents, int width) implements DialogBody {
}

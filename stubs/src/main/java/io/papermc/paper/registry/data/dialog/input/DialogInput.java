// Stand-in for the Paper API (io.papermc.paper.registry.data.dialog.input): an input of a dialog.
package io.papermc.paper.registry.data.dialog.input;

import net.kyori.adventure.text.Component;

public sealed interface DialogInput permits NumberRangeDialogInput {
    static NumberRangeDialogInput numberRange(String key, int width, Component label, String labelFormat,
                                              float start, float end, Float initial, Float step) {
        return new NumberRangeDialogInput(key, width, label, labelFormat, start, end, initial, step);
    }

    String key();
}

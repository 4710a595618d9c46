// Stand-in for the Paper API (io.papermc.paper.registry.data.dialog.input): a slider from start to end.
package io.papermc.paper.registry.data.dialog.input;

import net.kyori.adventure.text.Component;

public record NumberRangeDialogInput(String key, int width, Component label, String labelFormat,
                                     float start, float end, Float initial, Float step) implements DialogInput {
}

// Stand-in for the Paper API (io.papermc.paper.registry.data.dialog.type): a dialog with a list of buttons.
package io.papermc.paper.registry.data.dialog.type;

import io.papermc.paper.registry.data.dialog.ActionButton;

import java.util.List;

public record MultiActionType(List<ActionButton> actions) implements DialogType {
    public static final class Builder {
        private final List<ActionButton> actions;

        Builder(List<ActionButton> actions) {
            this.actions = List.copyOf(actions);
        }

        public MultiActionType build() {
            return new MultiActionType(actions);
        }
    }
}

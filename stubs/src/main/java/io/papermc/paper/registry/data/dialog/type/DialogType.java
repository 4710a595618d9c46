// Stand-in for the Paper API (io.papermc.paper.registry.data.dialog.type): the buttons a dialog offers.
package io.papermc.paper.registry.data.dialog.type;

import io.papermc.paper.registry.data.dialog.ActionButton;

import java.util.List;

public sealed interface DialogType permits ConfirmationType, MultiActionType {
    static ConfirmationType confirmation(ActionButton yesButton, ActionButton noButton) {
        return new ConfirmationType(yesButton, noButton);
    }

    /**
     * Paper's builder also sets columns and an exit action; this stub's has neither.
     */
    static MultiActionType.Builder multiAction(List<ActionButton> actions) {
        return new MultiActionType.Builder(actions);
    }
}

// Stand-in for the Paper API (io.papermc.paper.registry.data.dialog.action): what a dialog button does.
package io.papermc.paper.registry.data.dialog.action;

import java.util.concurrent.atomic.AtomicInteger;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.event.ClickCallback;

public sealed interface DialogAction permits DialogAction.CustomClickAction {

    /** A custom click running the callback; its id is a new key under "paper". */
    static CustomClickAction customClick(DialogActionCallback callback, ClickCallback.Options options) {
        return new CustomClickAction(Key.key("paper", "custom_click/" + CustomClickAction.COUNT.incrementAndGet()), callback, options);
    }

    record CustomClickAction(Key id, DialogActionCallback callback, ClickCallback.Options options) implements DialogAction {
        private static final AtomicInteger COUNT = new AtomicInteger();
    }
}

// Stand-in for the Paper API (io.papermc.paper.registry.data.dialog): the parts a dialog is built from.
package io.papermc.paper.registry.data.dialog;

import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.registry.data.dialog.type.DialogType;

public interface DialogRegistryEntry {

    final class Builder {
        private DialogBase base;
        private DialogType type;

        public Builder base(DialogBase base) {
            this.base = base;
            return this;
        }

        public Builder type(DialogType type) {
            this.type = type;
            return this;
        }

        /** The dialog built so far (used by Dialog.create). */
        public Dialog dialog() {
            return new Dialog(base, type);
        }
    }
}

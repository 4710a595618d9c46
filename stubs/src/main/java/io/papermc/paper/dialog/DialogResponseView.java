// Stand-in for the Paper API (io.papermc.paper.dialog): the input values a dialog sent back.
package io.papermc.paper.dialog;

public interface DialogResponseView {
    /** The value of a number input, or null if there is none. */
    Float getFloat(String key);
}

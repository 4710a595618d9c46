// Stand-in for the framework library: the editor texts, in the one language there is.
package com.ssomar.score.languages.messages;

import lombok.Getter;

@Getter
public enum Text {
    EDITOR_RESET_DESCRIPTION("&7Click to put every value", "&7back to its default"),
    EDITOR_SAVE_DESCRIPTION("&7Click to save to the file", "&7and go back to the list");

    private final String[] lines;

    Text(String... lines) {
        this.lines = lines;
    }
}

// Stand-in for the framework library: colour codes between the & form and the § form.
package com.ssomar.score.utils.strings;

public class StringConverter {

    public static String coloredString(String text) {
        return text == null ? null : text.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }

    public static String deconvertColor(String text) {
        return text == null ? null : text.replace('§', '&');
    }
}

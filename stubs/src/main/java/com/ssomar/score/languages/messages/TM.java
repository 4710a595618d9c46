// Stand-in for the framework library: looks up editor texts.
package com.ssomar.score.languages.messages;

public class TM {

    /**
     * The lore lines of an editor text.
     */
    public static String[] gA(Text text) {
        return text.getLines().clone();
    }
}

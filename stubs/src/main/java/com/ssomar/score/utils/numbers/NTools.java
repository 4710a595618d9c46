// Stand-in for the framework library: number parsing.
package com.ssomar.score.utils.numbers;

import java.util.Optional;

public class NTools {

    public static Optional<Integer> getInteger(String text) {
        try {
            return Optional.of(Integer.parseInt(text.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return Optional.empty();
        }
    }
}

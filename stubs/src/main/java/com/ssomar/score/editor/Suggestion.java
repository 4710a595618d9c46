// Stand-in for the framework library: a value offered in an editor's chat prompt.
package com.ssomar.score.editor;

/**
 * @param permission shown only to players with it; null for everyone
 */
public record Suggestion(String suggestion, String text, String description, String permission) {
}

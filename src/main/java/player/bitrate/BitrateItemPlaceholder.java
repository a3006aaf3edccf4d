/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package player.bitrate;

public class BitrateItemPlaceholder {
}

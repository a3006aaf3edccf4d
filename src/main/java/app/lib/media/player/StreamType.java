/*
 * The kinds of stream a source can be, one constant each.
 */
package app.lib.media.player;

public enum StreamType {
    VOD, LIVE, LIVE_SHIFT
}

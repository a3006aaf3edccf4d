/*
 * The states a playback can be in, one constant each.
 */
package app.lib.media.player;

public enum PlayState {
    NONE, PLAYING, PAUSE, LOADING, END
}

/*
 * The three ways the player view is shown; PlayerEventHandler picks one panel for each.
 */
package core.media.player.base;

public enum ScreenMode {
    WINDOW, FULLSCREEN, FLOAT
}

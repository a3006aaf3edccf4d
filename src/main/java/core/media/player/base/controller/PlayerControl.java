package core.media.player.base.controller;

/**
 * The playback side of the player, as the views and the orientation helper hold it.
 */
public interface PlayerControl {
}

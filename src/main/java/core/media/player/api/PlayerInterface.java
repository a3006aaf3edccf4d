package core.media.player.api;

/**
 * Marks a view that hosts the player.
 */
public interface PlayerInterface {
}

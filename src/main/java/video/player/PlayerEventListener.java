/*
 * An empty interface in the video player package that declares no methods.
 */
package video.player;

public interface PlayerEventListener {
}

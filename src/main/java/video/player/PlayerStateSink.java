/*
 * An empty interface that PlayerStateController implements; it declares no methods.
 */
package video.player;

public interface PlayerStateSink {
}

package core.media.player.base.controller.callback;

/**
 * Set on a control panel by its host; ZZPlayerView clears it before releasing the panel.
 */
public interface PlayerCallback {
}

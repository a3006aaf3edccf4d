/*
 * Callbacks that PlayerScreenController fires at its view. Play state and screen mode are reported
 * only when they really change, while the stream type is reported on every start.
 */
package core.media.player.base.controller;

import java.util.List;

import app.lib.media.player.PlayState;
import app.lib.media.player.StreamType;
import core.media.player.base.ScreenMode;
import app.lib.media.player.core.model.BitrateOption;

/**
 * What the controller reports to the view that shows it.
 */
public interface PlayerEventListener {
    void onPlayStateChanged(PlayState state);

    void onProgress(long current, long playable, long duration);

    void onStreamType(StreamType type);

    void onQualityList(List<BitrateOption> qualities, BitrateOption selected);

    void onTitle(String title);

    void onScreenModeChanged(ScreenMode mode);
}

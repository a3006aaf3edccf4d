/*
 * Handles a choice in the quality menu: it records the index on the panel, switches playback to
 * the chosen option, tells the callback if one is set, then dismisses the shared popup.
 */
package app.lib.media.player.ui.controller;

import com.privinia.library.superplayer.ui.player.FullScreenPlayer;

import app.lib.media.player.ZZPlayerCallback;
import app.lib.media.player.core.model.BitrateOption;
import app.lib.media.player.core.model.BitrateOptionSecond;
import player.bitrate.BitratePopup;

/**
 * The quality menu's choice: plays the chosen quality and closes the menu.
 */
public class QualityListener implements BitratePopup.OnBitrateSelectListener {
    public final FullScreenPlayer player;

    public QualityListener(FullScreenPlayer player) {
        this.player = player;
    }

    @Override
    public void onBitrateSelected(BitrateOption bitrateOption, int sourcePosition) {
        FullScreenPlayer.setQualityIndex(player, sourcePosition);
        player.selectQuality(bitrateOption);
        // The callback is optional, but when set it must be a ZZPlayerCallback, because it is cast
        // to that type.
        if (player.callback != null) {
            ((ZZPlayerCallback) player.callback).onQualityChange(bitrateOption);
        }
        FullScreenPlayer.getPopupWindow(player).dismiss();
    }

    /**
     * This listener ignores speed choices.
     */
    @Override
    public void onBitrateSelected(BitrateOptionSecond bitrateOptionSecond, int sourcePosition) {
    }
}

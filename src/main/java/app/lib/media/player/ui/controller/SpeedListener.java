/*
 * Handles a choice in the speed menu: it stores the index, writes the option's label on the speed
 * button, applies its speed to the player and dismisses the shared popup.
 */
package app.lib.media.player.ui.controller;

import com.privinia.library.superplayer.ui.player.FullScreenPlayer;

import app.lib.media.player.core.model.BitrateOption;
import app.lib.media.player.core.model.BitrateOptionSecond;
import player.bitrate.BitratePopup;

/**
 * The speed menu's choice: sets the speed, shows it on the speed button and closes the menu.
 */
public class SpeedListener implements BitratePopup.OnBitrateSelectListener {
    public final FullScreenPlayer player;

    public SpeedListener(FullScreenPlayer player) {
        this.player = player;
    }

    /**
     * This listener ignores quality choices and serves only the speed menu.
     */
    @Override
    public void onBitrateSelected(BitrateOption bitrateOption, int sourcePosition) {
    }

    @Override
    public void onBitrateSelected(BitrateOptionSecond bitrateOptionSecond, int sourcePosition) {
        FullScreenPlayer.setSpeedIndex(player, sourcePosition);
        FullScreenPlayer.getSpeedChangeView(player).setText(bitrateOptionSecond.label);
        // The label and the speed come from the same option, so the button text matches the rate
        // applied.
        player.onSpeedChange(bitrateOptionSecond.speed);
        FullScreenPlayer.getPopupWindow(player).dismiss();
    }
}

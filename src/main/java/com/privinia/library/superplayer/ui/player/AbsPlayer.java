package com.privinia.library.superplayer.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Locale;

import app.lib.media.player.PlayState;
import app.lib.media.player.StreamType;
import app.lib.media.player.ZZPlayerCallback;
import app.lib.media.player.core.model.BitrateOption;
import core.media.player.base.controller.callback.PlayerCallback;

/**
 * Base of the window, full-screen and float control panels: the callback into the player view,
 * showing and hiding, and the updates the player view pushes to whichever panel is attached.
 */
public abstract class AbsPlayer extends RelativeLayout {

    /** Implemented by ZZPlayerCallback, which the panels cast it to. */
    public interface Callback {
    }

    public Callback callback;
    public PlayerCallback playerCallback;
    /**
     * On by default.
     */
    public boolean showLoading = true;
    public boolean netSpeedVisible;
    /**
     * One instance, because removeCallbacks matches the posted Runnable by identity.
     */
    public final Runnable hideViewRunnable = this::hideControls;

    public AbsPlayer(Context context) {
        super(context);
    }

    public AbsPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setNetSpeedVisible(boolean visible) {
        this.netSpeedVisible = visible;
    }

    /** Shows the panel's controls. */
    public void show() {
        showControls();
    }

    /** Hides the panel's controls. */
    public void hide() {
        hideControls();
    }

    public void showControls() {
    }

    /** Shows the controls; keepShown cancels a pending auto-hide. */
    public void show(boolean keepShown) {
        showControls();
        if (keepShown) {
            // Only cancels; with keepShown false, an auto-hide already posted still runs.
            removeCallbacks(hideViewRunnable);
        }
    }

    /** Only the panel of the current screen mode is attached to the player view. */
    public boolean isActivePlayer() {
        // True only while attached to a parent.
        return getParent() != null;
    }

    /** Shows the player's current state. */
    public void updatePlayState() {
        if (callback != null) {
            // callback must be a ZZPlayerCallback; with no callback nothing is updated.
            updatePlayState(((ZZPlayerCallback) callback).controller().state);
        }
    }

    public void updatePlayState(PlayState state) {
    }

    public void updateProgress(long currentSeconds, long playableDuration, long totalSeconds) {
    }

    public void setStreamType(StreamType streamType) {
    }

    public void setVideoQualityList(List<BitrateOption> videoQualityList) {
    }

    public void selectQuality(BitrateOption quality) {
    }

    public void setTitle(String title) {
    }

    public void hideControls() {
    }

    public void release() {
    }

    /**
     * GONE, not INVISIBLE, so a hidden view frees its space.
     */
    public void toggleView(View view, boolean visible) {
        view.setVisibility(visible ? VISIBLE : GONE);
    }

    /** mm:ss below an hour ("01:05"), h:mm:ss from an hour on. */
    public String formattedTime(long seconds) {
        // For example, 3725 gives "1:02:05" and 65 gives "01:05"; hours are not zero-padded.
        // Locale.US keeps ASCII digits on any device locale.
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}

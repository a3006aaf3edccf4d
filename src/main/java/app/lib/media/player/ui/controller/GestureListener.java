package app.lib.media.player.ui.controller;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.privinia.library.superplayer.ui.player.FullScreenPlayer;

/**
 * Touches on the full-screen panel: a tap shows or hides the controls, a double tap pauses or
 * resumes, a drag goes to the drag helper. While locked only the tap works.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final FullScreenPlayer player;

    public GestureListener(FullScreenPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Every gesture starts here. The drag helper is reset to the panel size and current
        // progress, so a scroll is measured from this point.
        FullScreenPlayer.getDragHelper(player).reset(player.getWidth(), player.getHeight(),
                FullScreenPlayer.getProgressBar(player).getProgress(), FullScreenPlayer.getProgressBar(player).getMax());
        // Must return true, or the detector drops the later tap, double tap and scroll of this
        // gesture.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        FullScreenPlayer.onSingleTap(player);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // While locked, a double tap must not toggle playback.
        if (FullScreenPlayer.isLocked(player)) {
            return false;
        }
        FullScreenPlayer.performPlayStateClick(player);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (FullScreenPlayer.isLocked(player)) {
            return false;
        }
        FullScreenPlayer.getDragHelper(player).onScroll(e1, e2);
        return true;
    }
}

/*
 * Takes over single-finger touches while the photo is at scale 1 and exit is enabled. A mostly
 * downward swipe becomes a vertical translation instead of going to the zoom handling. During the
 * drag, an alpha falling from 1 to 0 over EXIT_DISTANCE goes to the alpha listener. On release the
 * view either reports its position to the exit listener or resets the translation and reports a
 * restore. Other touches, and moves before a drag has begun, go to PhotoView unchanged.
 */
package com.privinia.zzkit.view.image_browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import uk.co.senab.photoview.PhotoView;

/**
 * A zoomable photo that, at its normal scale, can be dragged down: the page fades with the drag
 * (OnAlphaChangeListener); let go far enough it exits (OnExitListener), else it springs back.
 */
public class DragPhotoView extends PhotoView {

    public interface OnExitListener {
        void onExit(DragPhotoView view, float x, float y, float width, float height);
    }

    public interface OnAlphaChangeListener {
        void onAlphaChange(float alpha);

        void onRestore();
    }

    /** Drag distance (px) past which letting go exits. */
    public static final float EXIT_DISTANCE = 500f;

    public OnExitListener exitListener;
    public OnAlphaChangeListener alphaChangeListener;
    public String url;
    /**
     * Touch origin and current downward offset of the gesture in progress. dragging stays true
     * from the first qualifying move until the finger lifts or the gesture is cancelled.
     */
    public float downX, downY, translateY;
    public boolean dragging;
    /** Off where a pager page must not close on a drag down (the album preview). */
    public boolean actionExit = true;

    public void setActionExit(boolean actionExit) {
        this.actionExit = actionExit;
    }

    public DragPhotoView(Context context) {
        super(context);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExitListener(OnExitListener listener) {
        this.exitListener = listener;
    }

    public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        this.alphaChangeListener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (actionExit && getScale() == 1f && event.getPointerCount() == 1) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getY() - downY;
                    // A drag begins only when the finger has moved down further than sideways.
                    // Once it has begun, every move is consumed, and moving back above the start
                    // clamps the offset to 0.
                    if (dragging || (dy > 0 && dy > Math.abs(event.getX() - downX))) {
                        dragging = true;
                        translateY = Math.max(0, dy);
                        setTranslationY(translateY);
                        if (alphaChangeListener != null) {
                            // Alpha falls linearly with the offset: 250 px gives 1 − 250/500 =
                            // 0.5, and 500 px or more gives 0.
                            alphaChangeListener.onAlphaChange(1f - Math.min(1f, translateY / EXIT_DISTANCE));
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        // Exiting needs both an offset beyond 500 px and an exit listener, which
                        // receives the position and size. Otherwise the photo springs back to 0
                        // and the restore callback fires.
                        if (translateY > EXIT_DISTANCE && exitListener != null) {
                            exitListener.onExit(this, getX(), getY() + translateY, getWidth(), getHeight());
                        } else {
                            translateY = 0;
                            setTranslationY(0);
                            if (alphaChangeListener != null) {
                                alphaChangeListener.onRestore();
                            }
                        }
                        // Consuming the release keeps PhotoView from treating the end of a drag as
                        // a tap or fling.
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}

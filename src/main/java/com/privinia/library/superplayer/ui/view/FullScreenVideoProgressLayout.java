package com.privinia.library.superplayer.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinia.mediacore.R;

/**
 * Full-screen seek preview: the thumbnail at the dragged position (when there is one) and its time;
 * hides itself a second after the last update.
 */
public class FullScreenVideoProgressLayout extends RelativeLayout {
    public ImageView thumbnailView;
    public TextView timeText;
    /**
     * A single shared instance, so removeCallbacks can cancel the hide that is already pending.
     */
    public final Runnable hideTask = () -> setVisibility(GONE);

    public FullScreenVideoProgressLayout(Context context) {
        this(context, null);
    }

    public FullScreenVideoProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.superplayer_full_video_progress_layout, this);
        thumbnailView = findViewById(R.id.superplayer_iv_progress_thumbnail);
        timeText = findViewById(R.id.superplayer_tv_progress_time1);
        // Starts hidden; it appears only through show().
        setVisibility(GONE);
    }

    /** The preview stays centred; orientation and leftMargin don't move it. */
    public void show(int orientation, Bitmap thumbnail, int leftMargin) {
        thumbnailView.setImageBitmap(thumbnail);
        // A null thumbnail clears the previous image and hides the image view, while the time text
        // still shows.
        thumbnailView.setVisibility(thumbnail != null ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        // Each show restarts the 1-second countdown, so the preview stays up while updates keep
        // arriving.
        removeCallbacks(hideTask);
        postDelayed(hideTask, 1000);
    }

    public void setTimeText(String text) {
        timeText.setText(text);
    }
}

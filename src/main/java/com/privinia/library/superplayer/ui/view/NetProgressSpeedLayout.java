/*
 * Inflates the spinner-and-speed layout and starts hidden. Callers show it with show or
 * showLoading, fill the label through setSpeedText and hide it with hide.
 */
package com.privinia.library.superplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinia.mediacore.R;

/**
 * The loading spinner with the download speed under it; starts hidden.
 */
public class NetProgressSpeedLayout extends RelativeLayout {
    public TextView speedText;
    public ProgressBar progressBar;

    public NetProgressSpeedLayout(Context context) {
        this(context, null);
    }

    public NetProgressSpeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.superplayer_net_progress_speed_layout, this);
        speedText = findViewById(R.id.tv_net_speed);
        progressBar = findViewById(R.id.progress_loading);
        setVisibility(GONE);
    }

    public void setSpeedText(String speed) {
        // The unit is appended with no space, so "128" shows as "128KB/s". The caller passes the
        // number already formatted.
        speedText.setText(speed + "KB/s");
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void showLoading() {
        // Unlike show, this also makes the spinner itself visible, in case it was hidden on its
        // own.
        progressBar.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

/*
 * Inflates a toolbar layout into this FrameLayout, binds back, share and more buttons plus a title
 * and a background view, and routes button clicks to a detail fragment reached through the
 * registered callback. The callback is typed as the empty ToolBarCallback interface, but onClick
 * casts it to ToolBarListener, so setCallback must receive a ToolBarListener before any button is
 * tapped.
 */
package com.privinia.core.detail_haojia.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.detail_haojia.R;

import app.detail.haojia.ToolBarListener;

import java.util.ArrayList;

public class ToolBarHelper extends FrameLayout implements View.OnClickListener {
    public ImageView backButton;
    public TextView titleView;
    public ImageView shareButton;
    public ImageView moreButton;
    public View backgroundView;
    /**
     * Set only through setCallback; while it is null every button click does nothing except the
     * tracking call at the end of onClick.
     */
    public ToolBarCallback callback;

    public ToolBarHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.detail_haojia_tool_bar, this, true);
        this.backButton = findViewById(R.id.iv_back);

        this.shareButton = findViewById(R.id.iv_share);
        this.moreButton = findViewById(R.id.iv_more);
        this.backgroundView = findViewById(R.id.view_background);
        // All three buttons share this view as their listener, so onClick tells them apart by view
        // id.
        this.backButton.setOnClickListener(this);
        this.moreButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.titleView = findViewById(R.id.tab_layout);
    }

    /**
     * GONE rather than INVISIBLE, so the two buttons stop taking space in the layout; showActions
     * reverses it.
     */
    public void hideActions() {
        this.moreButton.setVisibility(View.GONE);
        this.shareButton.setVisibility(View.GONE);
    }

    /**
     * 显示action
     */
    public void showActions() {
        this.moreButton.setVisibility(View.VISIBLE);
        this.shareButton.setVisibility(View.VISIBLE);
    }

    public void setViewClickAble(boolean z) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            if (this.callback != null) {
                ToolBarListener listener = (ToolBarListener) this.callback;
                // close an open overlay first, otherwise leave the page
                if (listener.detailFragment.videoFrameLayout.getChildCount() > 0) {
                    listener.detailFragment.closeOverlay();
                } else if (listener.detailFragment.getActivity() != null) {
                    listener.detailFragment.getActivity().finish();
                }
            }
        } else if (id == R.id.iv_more) {
            // The more button calls onSetupUi on the fragment, while the share button passes a
            // fixed source label to setSource.
            if (this.callback != null) {
                ((ToolBarListener) this.callback).detailFragment.onSetupUi();
            }
        } else if (id == R.id.iv_share) {
            if (this.callback != null) {
                ((ToolBarListener) this.callback).detailFragment.setSource("更多");
            }
        }
        // Runs for every click, including ids not matched above and clicks made while no callback
        // is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 设置回调
     */
    public void setCallback(ToolBarCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置标题
     */
    public void setTitle(String str) {
        this.titleView.setText(str);
    }

    /**
     * 设置透明度
     */
    public void setViewAlpha(float f) {
        // Both views take the same value, so at 0 the background and title are fully transparent
        // while the buttons stay opaque.
        this.backgroundView.setAlpha(f);
        this.titleView.setAlpha(f);
    }

    public interface ToolBarCallback {
    }
}

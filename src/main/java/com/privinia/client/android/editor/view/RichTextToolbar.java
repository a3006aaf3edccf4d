/*
 * Horizontal formatting bar with bold and heading toggles and link, divider and close buttons,
 * built from layout_rich_text_toolbar. Clicks and user-made toggle changes go to the editor
 * fragment reached through the registered listener's fragment, and only while that editor fragment
 * exists and is added. Every click and every toggle change is reported to the analytics helper.
 * The registered listener must be a RichTextToolbarListener; any other ToolbarClickListener fails
 * the cast when a button is used.
 */
package com.privinia.client.android.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import common.util.DensityUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.R;

import app.album.video.BaskPublishFragment;
import app.album.video.RichTextToolbarListener;

public class RichTextToolbar extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public ToggleButton boldToggle;
    public ToggleButton headingToggle;
    public ImageView linkButton;
    public ImageView dividerButton;
    public View closeButton;

    public ToolbarClickListener listener;

    public RichTextToolbar(Context context) {
        this(context, null);
    }

    public RichTextToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Padding is 16 dp left and right and 6 dp top and bottom.
        int xpadding = DensityUtil.dipToPx(context, 16f);
        int ypadding = DensityUtil.dipToPx(context, 6f);
        setPadding(xpadding, ypadding, xpadding, ypadding);
        setBackgroundColor(0xfffafafa);
        // Clickable so taps on the bar's empty space do not fall through to views behind it.
        setClickable(true);
        inflate(context, R.layout.layout_rich_text_toolbar, this);
        boldToggle = (ToggleButton) findViewById(R.id.rtb_b);
        boldToggle.setOnCheckedChangeListener(this);
        headingToggle = (ToggleButton) findViewById(R.id.rtb_h);
        headingToggle.setOnCheckedChangeListener(this);
        linkButton = (ImageView) findViewById(R.id.rtb_link);
        linkButton.setOnClickListener(this);
        dividerButton = (ImageView) findViewById(R.id.rtb_divider);
        dividerButton.setOnClickListener(this);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.rtb_link) {
            if (getOnRichTextToolbarClickListener() != null) {
                RichTextToolbarListener l = (RichTextToolbarListener) getOnRichTextToolbarClickListener();
                if (BaskPublishFragment.getEditorFragment(l.fragment) != null && BaskPublishFragment.getEditorFragment(l.fragment).isAdded()) {
                    BaskPublishFragment.getEditorFragment(l.fragment).showLinkDialog();
                }
            }
        } else if (v.getId() == R.id.rtb_divider) {
            if (getOnRichTextToolbarClickListener() != null) {
                RichTextToolbarListener l = (RichTextToolbarListener) getOnRichTextToolbarClickListener();
                if (BaskPublishFragment.getEditorFragment(l.fragment) != null && BaskPublishFragment.getEditorFragment(l.fragment).isAdded()) {
                    BaskPublishFragment.getEditorFragment(l.fragment).insertDivider();
                }
            }
        } else if (v.getId() == R.id.iv_close) {
            // Close hides the bar first, then unchecks the fragment's toolbar toggle even without
            // an editor fragment.
            setVisibility(View.GONE);
            if (getOnRichTextToolbarClickListener() != null) {
                RichTextToolbarListener l = (RichTextToolbarListener) getOnRichTextToolbarClickListener();
                BaskPublishFragment.getToolbarToggle(l.fragment).setChecked(false);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setBChecked(Boolean checked) {
        this.boldToggle.setChecked(checked);
    }

    public void setHChecked(Boolean checked) {
        headingToggle.setChecked(checked);
    }

    public boolean getHChecked() {
        return headingToggle.isChecked();
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only pressed buttons forward a change, so setBChecked and setHChecked update the toggles
        // without calling the editor.
        if (buttonView.isPressed()) {
            if (buttonView.getId() == R.id.rtb_h) {
                if (getOnRichTextToolbarClickListener() != null) {
                    RichTextToolbarListener l = (RichTextToolbarListener) getOnRichTextToolbarClickListener();
                    if (BaskPublishFragment.getEditorFragment(l.fragment) != null && BaskPublishFragment.getEditorFragment(l.fragment).isAdded()) {
                        BaskPublishFragment.getEditorFragment(l.fragment).toggleHeading();
                    }
                }
            } else if (buttonView.getId() == R.id.rtb_b) {
                if (getOnRichTextToolbarClickListener() != null) {
                    RichTextToolbarListener l = (RichTextToolbarListener) getOnRichTextToolbarClickListener();
                    if (BaskPublishFragment.getEditorFragment(l.fragment) != null && BaskPublishFragment.getEditorFragment(l.fragment).isAdded()) {
                        // The bold toggle passes its new state, while the heading toggle only asks
                        // the editor to flip heading.
                        BaskPublishFragment.getEditorFragment(l.fragment).setBold(isChecked);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    }

    public void setOnRichTextToolbarClickListener(ToolbarClickListener listener) {
        this.listener = listener;
    }

    public ToolbarClickListener getOnRichTextToolbarClickListener() {
        return listener;
    }

    /**
     * Declares no methods; the click handlers cast it to RichTextToolbarListener to reach its
     * fragment.
     */
    public interface ToolbarClickListener {
    }
}

/*
 * Dialog that shows a title and body text with a confirm button and a close icon, and both of them
 * only dismiss it. The views are bound in onCreate, so the dialog must be shown once before its
 * text is set.
 */
package com.privinia.core.haojia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.haojia.R;

public class TipsDialog extends Dialog implements View.OnClickListener{

    public TextView titleView;
    public TextView contentView;
    public TextView sureView;

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * titleView and contentView are assigned in onCreate, so call this after the first show; a
     * null or empty title falls back to the fixed default heading.
     */
    public void setTitleAndContent(String title, String content) {
        if (TextUtils.isEmpty(title)) {
            titleView.setText("领取方式");
        } else {
            titleView.setText(title);
        }
        contentView.setText(content);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both buttons end in the same dismiss, and the click is tracked afterwards either way.
        if (v.getId() == R.id.tv_sure) {
            dismiss();
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_tips);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        sureView = findViewById(R.id.tv_sure);
        sureView.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }
}

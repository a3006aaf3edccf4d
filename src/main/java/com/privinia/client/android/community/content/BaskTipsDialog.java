/*
 * Shows a title and a body text in a dialog that closes from its confirm button or close icon.
 * setTips writes into views that onCreate binds, so it needs the dialog to have been shown once
 * before it is called.
 */
package com.privinia.client.android.community.content;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.community.R;

public class BaskTipsDialog extends Dialog implements View.OnClickListener {

    public TextView titleView;
    public TextView contentView;
    public TextView sureView;

    public BaskTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setTips(String title,String content) {
        // A null or empty title falls back to a fixed default heading. The content is set as
        // given, even when it is empty.
        if(TextUtils.isEmpty(title)){
            titleView.setText("领取方式");
        }else {
            titleView.setText(title);
        }
        contentView.setText(content);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure || v.getId() == R.id.iv_close) {
            dismiss();
        }
        // Every click is sent to analytics, including the ones that close the dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_bask_tips);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        sureView = (TextView) findViewById(R.id.tv_sure);
        sureView.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

}

/*
 * Shows a coupon code in a dialog with a copy button and a close icon. The views are bound in
 * onCreate, which Dialog runs on the first show, so showCoupon calls show before it touches
 * titleView. The code it stores in couponCode is what the copy button later puts on the clipboard.
 */
package com.privinia.client.android.community.content;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.community.R;
import com.privinia.zzkit.bean.RedirData;

import app.util.ToastUtils;

public class BaskCouponCodeDialog extends Dialog implements View.OnClickListener {

    public TextView titleView;
    public String couponCode;

    public interface CouponCallback {

    }

    public BaskCouponCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showCoupon(String code, RedirData redirData, CouponCallback callback) {
        try {
            // show must come first because titleView is only assigned once onCreate has run. If
            // anything in this block throws, the dialog is dismissed rather than left half filled.
            show();
            couponCode = code;
            titleView.setText("券码：" + code);
        } catch (Exception e) {
            dismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies whatever couponCode holds at click time, which is null if showCoupon was
            // never called.
            ClipData mClipData = ClipData.newPlainText("coupon", couponCode);
            cm.setPrimaryClip(mClipData);
            ToastUtils.showDefaultToast(getContext(),"优惠码复制成功！");
        } else if (v.getId() == R.id.tv_right) {
            // the right button has no action of its own here
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
        // Every click is reported to the analytics helper, whichever view it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_bask_coupon_code);
        titleView = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public void setRightButtonVisible(boolean visible){
        // Works only after onCreate has set the layout. GONE also frees the button's space in the
        // layout, unlike INVISIBLE.
        findViewById(R.id.tv_right).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

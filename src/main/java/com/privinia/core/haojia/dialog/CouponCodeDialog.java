/*
 * Dialog that shows a coupon code with buttons to copy it, to open its redirect target, and to
 * close. showCoupon shows the dialog and stores the code, the redirect data and an optional
 * tracking callback, which the click handler reads later; onCreate binds the title and the three
 * buttons. After its branch runs, each click is also reported to the analytics helper.
 */
package com.privinia.core.haojia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.haojia.R;
import com.privinia.zzkit.bean.RedirData;
import com.privinia.zzkit.bean.RouterParams;

import app.util.ToastUtils;
import app.cache.RedirectHandler;

public class CouponCodeDialog extends Dialog implements View.OnClickListener {

    public final Context context;
    public TextView titleView;
    public String couponCode;
    public RedirData redirData;
    public TrackCallback callback;

    public CouponCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void showCoupon(String coupon, RedirData redirData, TrackCallback callback, String screenName) {
        // show must come first: its first call runs onCreate, which assigns the titleView used
        // below.
        show();
        this.callback = callback;
        this.couponCode = coupon;
        this.redirData = redirData;
        // The title reads as "Coupon code:" followed by the code.
        titleView.setText("券码：" + coupon);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            if (callback != null) {
                callback.onTrack("复制券码");
            }
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // A null couponCode before showCoupon would copy null text.
            ClipData clip = ClipData.newPlainText("coupon", couponCode);
            clipboard.setPrimaryClip(clip);
            ToastUtils.showToast(getContext(), "优惠码复制成功！");
        } else if (v.getId() == R.id.tv_right) {
            if (callback != null) {
                callback.onTrack("去使用");
            }
            // The constructor's context is cast to Activity here, so a dialog built from any other
            // kind of context fails on this button.
            RedirectHandler.withParams(new RouterParams())
                    .redirect(redirData, (Activity) context);
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_coupon_code);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public interface TrackCallback{
        void onTrack(String journey);
    }

    /**
     * Looks the button up in the content view, so call this only after a first show has created
     * the dialog.
     */
    public void setRightButtonVisible(boolean visible) {
        findViewById(R.id.tv_right).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

/*
 * Opened when a notification delivered through a phone maker's push channel is tapped. onMessage
 * reads the "body" extra and starts the home activity with UmengPushActivity on top, the same pair
 * that UZDMPushService's notification launches. It finishes afterwards whether or not anything was
 * started.
 */
package com.privinia.zzkit.push.mfr;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.push.UmengPushActivity;
import com.umeng.message.UmengNotifyClickActivity;

import app.router.RouterManager;
import app.router.impl.RouterService;

/**
 * @Description: 厂商通道点击通知后打开的Activity
 */
public class MfrMessageActivity extends UmengNotifyClickActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
    }

    @Override
    public void onMessage(Intent intent) {
        // The superclass handling runs first, before the body is read.
        super.onMessage(intent);
        if (null != intent) {
            try {
                String body = intent.getStringExtra("body");//获取消息
                // An empty body skips the launch, but the activity still finishes below.
                if (!TextUtils.isEmpty(body)) {
                    Postcard postcard = ((RouterService) RouterManager.getRouter()).build("/base/home").postcard;
                    LogisticsCenter.completion(postcard);
                    Intent newIntent = new Intent(getApplicationContext(), postcard.getDestination());
                    Intent mIntent = new Intent(getApplicationContext(), UmengPushActivity.class);
                    mIntent.putExtra(UmengPushActivity.EXTRA_MESSAGE_BODY, body);
                    mIntent.setClass(getApplicationContext(), UmengPushActivity.class);
                    // The last intent ends up on top, so UmengPushActivity handles the redirect
                    // with the home screen beneath it.
                    startActivities(new Intent[]{newIntent, mIntent});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}

/*
 * Receives WeChat SDK callbacks. The IWXAPI from SocialFeaturesManager is given this activity's
 * intent, at creation and on each new intent, with the activity as event handler. Responses go to
 * the WeChatCallbackHub callback, and the activity then finishes. An intent the API does not
 * handle finishes the activity, and an exception from handleIntent also reports onFailed to the
 * hub.
 */
package com.privinia.client.android.socialsdk.platforms.wechat;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import share.sheet.SocialFeaturesManager;
import share.sheet.platform.wechat.WeChatCallbackHub;

public abstract class WXEntryBaseActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override public void finish() {
        super.finish();
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = SocialFeaturesManager.getInstance().getWxApi();
        if (wxApi == null) {
            finish();
        }
        try {
            if (!wxApi.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            WeChatCallbackHub.getInstance().callback.onFailed();
            finish();
        }
    }


    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the getIntent call below passes the new data from WeChat
        // rather than the intent that created the activity.
        setIntent(intent);
        // 得到从微信返回过来的数据
        try {
            if (!wxApi.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            WeChatCallbackHub.getInstance().callback.onFailed();
            finish();
        }
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override public void onReq(BaseReq baseReq) {

    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override public void onResp(BaseResp baseResp) {
        WeChatCallbackHub.getInstance().callback.onResp(baseResp);
        finish();
    }
}

/*
 * Receives a push message body through its intent extra and rebuilds the UMessage. It decodes the
 * Base64 "redirect_data" extra into a RedirData, hands that to RedirectHandler, then finishes. It
 * is the second activity launched from the notifications of UZDMPushService and from
 * MfrMessageActivity.
 */
package com.privinia.zzkit.push;

import Decoder.BASE64Decoder;
import Decoder.CharacterDecoder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.privinia.zzkit.bean.RedirData;
import com.privinia.zzkit.bean.RouterParams;
import com.umeng.message.entity.UMessage;

import app.cache.RedirectHandler;
import app.util.JsonUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 推送 重定向时候的通道
 */

public class UmengPushActivity extends AppCompatActivity {
    /**
     * This extra key is shared with both senders, which put the raw JSON body under it.
     */
    public static String EXTRA_MESSAGE_BODY = "umeng_msg_body";

    public UMessage message;

    /**
     * 解析推送中 Base64 编码的重定向数据并跳转
     */
    public void handleRedirect() {
        try {
            String redirect_data = message.extra.get("redirect_data");
            // When "redirect_data" is absent or empty, no redirect happens and the activity only
            // finishes.
            if (!TextUtils.isEmpty(redirect_data)) {
                String decoded;
                if (redirect_data != null) {
                    CharacterDecoder decoder = new BASE64Decoder();
                    try {
                        // The decoded bytes are read as UTF-8 JSON. If decoding fails, decoded is
                        // set to null and that null is still passed to JsonUtils.fromJson.
                        byte[] bytes = decoder.decodeBuffer(redirect_data);
                        decoded = new String(bytes, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                        decoded = null;
                    }
                } else {
                    decoded = null;
                }
                RedirData mData = JsonUtils.fromJson(decoded, RedirData.class);
                RedirectHandler.withParams(new RouterParams()).redirect(mData, UmengPushActivity.this);
            }
            // finish runs on both the success path and the failure path, so the activity closes
            // once handling ends.
            finish();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            if (intent != null) {
                String body = intent.getStringExtra(EXTRA_MESSAGE_BODY);
                if (!TextUtils.isEmpty(body)) {
                    // A body that is not valid JSON throws, and the catch below finishes the
                    // activity.
                    message = new UMessage(new JSONObject(body));
                }
                if (null != message) {
                    handleRedirect();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }


}

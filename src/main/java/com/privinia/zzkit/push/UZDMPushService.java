/*
 * Turns Umeng push messages into system notifications. onMessage parses the JSON body, stores the
 * message, the notification managers and the sound and vibration preferences in fields, then calls
 * showNotification, which reads those fields. For that reason showNotification only works after
 * onMessage has filled them. The notification can carry a large icon downloaded from the message's
 * picture URL. Tapping it opens the home screen with UmengPushActivity on top, and that activity
 * receives the raw body. Two static fields rotate notification ids and limit how often the
 * notification rings.
 */
package com.privinia.zzkit.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.privinia.zzkit.base.R;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import app.common.Logger;
import app.prefs.AppPreferences;
import app.router.RouterManager;
import app.router.impl.RouterService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * umeng推送服务
 */
public class UZDMPushService extends UmengMessageService {

    public NotificationManagerCompat notifier;

    public UMessage message;
    public boolean soundEnabled;
    public boolean vibrateEnabled;
    /**
     * Cycles through 0 to 9 and serves both as the PendingIntent request code and as the offset of
     * the notification id. At most ten of these notifications coexist, and the eleventh reuses the
     * slot of the first.
     */
    public static int notificationIndex = 0;
    public String messageBody;
    /**
     * 上次通知时间，两次通知间隔不超过2s时不再响铃和震动
     */
    public static long lastSendTime = 0L;
    public NotificationManager notificationManager;


    /**
     * 从url获取bitmap图片
     */
    public final Bitmap downloadBitmap(String urlString) {
        URL url;
        String urlAfter;
        Bitmap bitmap = null;
        try {
            Log.v("UMENG_PUSH", "urlBefore = " + urlString);
            urlAfter = urlString;
            // The longer host is tested first because it also contains the shorter one. Both
            // branches cut the URL at its first underscore and append a size suffix. For example,
            // "…/abc_200.jpg" on the first host becomes "…/abc_img1.jpg".
            if (urlString.contains("s.picturehost.example")) {
                if (urlString.contains("_")) {
                    String[] stringArr = urlString.split("_");
                    urlAfter = stringArr[0];
                }
                urlAfter = urlAfter + "_img1.jpg";

            } else if (urlString.contains("picturehost.example")) {
                if (urlString.contains("_")) {
                    String[] stringArr = urlString.split("_");
                    urlAfter = stringArr[0];
                }
                urlAfter = urlAfter + "_a80.jpg";
            }
            Logger.log("UMENG_PUSH", "urlAfter = " + urlAfter);
            url = new URL(urlAfter);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            Logger.log("UMENG_PUSH", "getBitmapFromURL Error" + e.getMessage());
            return null;
        }

        return bitmap;
    }

    /**
     * 显示推送通知
     */
    public final void showNotification() {
        try {
            // On API 26 and later, channel "2" must exist before a notification is posted to it.
            // Creating a channel that already exists does not fail.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("2", "推送通知", NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.setLightColor(Color.WHITE);
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder build = new NotificationCompat.Builder(this, "2")
                    .setSmallIcon(R.drawable.push_small_notification)
                    .setContentTitle(message.title)
                    .setTicker(message.title)
                    .setColor(ContextCompat.getColor(this, R.color.product_color))
                    .setLights(Color.WHITE, 500, 5000)
                    .setGroup("group_key_push")
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setCategory(Notification.CATEGORY_RECOMMENDATION);

            // message.extra is known to be non-null here, because onMessage returns early when it
            // is null.
            String msg_pic_url = message.extra.get("msg_pic_url");
            if (msg_pic_url != null && msg_pic_url.length() > 0) {
                Bitmap bitmapPic = downloadBitmap(msg_pic_url);
                if (bitmapPic != null) {
                    build.setLargeIcon(bitmapPic);
                }
            }

            // A text of 50 or more characters is cut to its first 50. This rewrites message.text
            // itself, not a copy.
            if (message.text != null && message.text.length() >= 50) {
                message.text = message.text.substring(0, 50);
            }

            build.setContentText(message.text);

            /**
             * setDefaults 是各种属性的组合，这里按设置分别使用
             * Notification.DEFAULT_SOUND/Notification.DEFAULT_VIBRATE
             */
            int defaults = 0;

            // Only before API 26. From API 26 on, sound and vibration come from the channel. If
            // the last notification came within 2 seconds, defaults stays 0 and this one is
            // silent. lastSendTime is updated even for silent notifications, so pushes at 0 s, 1.5
            // s and 3 s ring only the first time.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (System.currentTimeMillis() - lastSendTime > (2 * 1000)) {
                    if (soundEnabled) {
                        defaults |= Notification.DEFAULT_SOUND;
                    }
                    if (vibrateEnabled) {
                        defaults |= Notification.DEFAULT_VIBRATE;
                    }
                }
                lastSendTime = System.currentTimeMillis();
                build.setDefaults(defaults);
            }
            // Resolves the route "/base/home" to its activity class. completion fills in the
            // postcard's destination, which the next intent needs.
            Postcard postcard = ((RouterService) RouterManager.getRouter()).build("/base/home").postcard;
            LogisticsCenter.completion(postcard);
            Intent intent = new Intent(getApplicationContext(), postcard.getDestination());
            Intent mIntent = new Intent(getApplicationContext(), UmengPushActivity.class);
            mIntent.putExtra(UmengPushActivity.EXTRA_MESSAGE_BODY, messageBody);
            mIntent.setClass(getApplicationContext(), UmengPushActivity.class);

            // 先打开首页，再打开推送跳转页
            Intent[] intents = {intent, mIntent};

            notificationIndex = (notificationIndex + 1) % 10;
            build.setContentIntent(PendingIntent.getActivities(getApplicationContext(), notificationIndex, intents, PendingIntent.FLAG_UPDATE_CURRENT));
            Logger.log("UMENG_PUSH", "notificationId = " + (notificationIndex + 754963038));
            // The id matches the one logged above, so every notification id falls in a block of
            // ten consecutive values.
            notifier.notify(notificationIndex + 754963038, build.build());
        } catch (Exception e) {
            Logger.log("UMENG_PUSH", "sendMessageToShow 异常= " + e.toString());
        }
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            messageBody = intent.getStringExtra("body");//获取消息
            // A message with no body is dropped before any field is overwritten.
            if (messageBody == null) {
                Log.v("UMENG_PUSH", "推送MESSAGE_BODY为null");
                return;
            }
            // Invalid JSON throws, and the outer catch swallows it, so nothing is shown.
            message = new UMessage(new JSONObject(messageBody));
            if (message.extra == null) {
                Log.v("UMENG_PUSH", "推送extra为null");
                return;
            }
            // These fields must be set before showNotification, which uses them without checking.
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            notifier = NotificationManagerCompat.from(context);
            // Both preferences default to true when they have never been stored.
            soundEnabled = AppPreferences.preferences.getBoolean("umeng_push_notification_sound_enable", true);
            vibrateEnabled = AppPreferences.preferences.getBoolean("umeng_push_notification_vibrate_enable", true);
            showNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

/*
 * Stand-in for Umeng's push SDK (not served by any registry here): the service the app extends to receive
 * push messages. The SDK starts it with the message body in the "body" extra (see UmengPushChannel); the
 * message is handed to onMessage on the service's worker thread.
 */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengMessageService extends IntentService {

    public UmengMessageService() {
        super("UmengMessageService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        onMessage(this, intent);
    }

    public abstract void onMessage(Context context, Intent intent);
}

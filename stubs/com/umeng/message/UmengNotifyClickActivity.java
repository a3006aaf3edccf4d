/*
 * Stand-in for Umeng's push SDK (not served by any registry here): the activity a phone maker's push channel
 * opens when its notification is tapped. The tap's intent carries the message body in the "body" extra and
 * is handed to onMessage when the activity is created.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    public void onMessage(Intent intent) {
    }
}

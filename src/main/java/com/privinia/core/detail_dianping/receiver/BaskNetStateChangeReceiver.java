/*
 * Forwards connectivity-change broadcasts to a listener fixed at construction. It does not read
 * the network state itself, so the listener has to query it if it needs it.
 */
package com.privinia.core.detail_dianping.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Tells its listener each time the connectivity broadcast it is registered for arrives.
 */
public class BaskNetStateChangeReceiver extends BroadcastReceiver {

    public interface OnNetStateChangeListener {
        void onNetStateChanged();
    }

    public final OnNetStateChangeListener listener;

    public BaskNetStateChangeReceiver(OnNetStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, and a null listener, are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && listener != null) {
            listener.onNetStateChanged();
        }
    }
}

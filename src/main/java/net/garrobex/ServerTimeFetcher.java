/*
 * Runnable started by ServerClock.syncServerTime that takes the server's HTTP Date header as the
 * server time, records the local time of the sync and wakes the waiting caller. syncing is cleared
 * in every outcome.
 */
package net.garrobex;

import app.network.ApiBaseInterceptor;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 服务器时间获取任务
 */
public final class ServerTimeFetcher implements Runnable {
    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ApiBaseInterceptor.rewrite("https://app-api.example/get_server_time")).openConnection();
            conn.setConnectTimeout(10000);
            conn.connect();
            // getDate returns 0 when there is no Date header, and getServerTime then falls back to
            // local time.
            ServerClock.serverTime = conn.getDate();
            ServerClock.syncedAt = System.currentTimeMillis();
            // The waiter is woken only on success. After a failure it sleeps until its ten-second
            // timeout.
            synchronized (ServerClock.lock) {
                ServerClock.lock.notify();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ServerClock.syncing = false;
            if (conn != null) {
                conn.disconnect();
            }
        }

    }
}

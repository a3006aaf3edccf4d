/*
 * Limits repeated calls per object by remembering, keyed by hash code, the time of each call let
 * through.
 */
package app.album.video.utils;

import android.util.SparseLongArray;

public class Throttler {

    public static final SparseLongArray lastCallTimes = new SparseLongArray();

    /**
     * 同一对象在 duration 毫秒内重复调用时返回 true
     */
    public static boolean isThrottled(Object obj, long duration) {
        int key;
        if (obj != null) {
            // Distinct objects with equal hash codes share one entry and throttle each other.
            key = obj.hashCode();
        } else {
            // A null object gets a random key, so it is almost never throttled.
            key = (int) (Math.random() * Integer.MAX_VALUE);
        }
        boolean throttled;
        long now = System.currentTimeMillis();
        // A missing key reads as 0, so the first call for a key is never throttled.
        throttled = now - lastCallTimes.get(key) < duration;
        if (!throttled) {
            // Time is stored only for accepted calls, so the window counts from the last call let
            // through.
            lastCallTimes.put(key, now);
        }
        return throttled;
    }
}

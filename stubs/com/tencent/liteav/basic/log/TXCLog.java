/*
 * Stand-in for Tencent LiteAV's TXCLog (video SDK, not served): SDK log levels 0..4 mapped onto android.util.Log.
 */
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {
    public static void log(int level, String tag, String msg) {
        Log.println(Math.min(Log.ASSERT, Log.VERBOSE + level), tag, msg);
    }
}

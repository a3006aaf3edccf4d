package app.common;

import android.util.Log;

/**
 * The app's log: each message goes to Logcat under its tag.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}

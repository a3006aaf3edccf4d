/*
 * Static wrappers over android.util.Log. Debug messages go out through Log.d and errors through
 * Log.e, and the short names d and e forward to debug and error.
 */
package app.common;

import android.util.Log;

/**
 * The app's log: each message goes to Logcat under its tag.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * String.valueOf turns a null message into the text "null", so a line is still logged.
     */
    public static void error(String message) {
        Log.e("Logger", String.valueOf(message));
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * The exception's toString is the message, and the exception itself is passed so its stack
     * trace is printed too.
     */
    public static void logException(Exception e) {
        Log.e("Logger", String.valueOf(e), e);
    }
}

package app.base.common.util;

import android.content.Context;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

/**
 * Shared small helpers of the app's screens.
 */
public final class StringUtils {

    /** Tags a holder's view with an action (the hash of its name) under the given tag key. */
    public static void setActionTag(String action, android.view.View view, int key) {
        // The hash is stored, not the name, so different names can share a tag; for action "a" the
        // tag is 97. A null action throws.
        view.setTag(key, action.hashCode());
    }

    /** Tags a view with an action id under the key and sends its clicks to the listener. */
    public static void bindClickAction(int action, android.view.View view, int key, android.view.View.OnClickListener listener) {
        // The tag is set before the listener, so a click handler can read it back under the same
        // key.
        view.setTag(key, action);
        view.setOnClickListener(listener);
    }

    /** A confirm dialog with the given title and message (style and tag are not used by the dialog). */
    public static ConfirmDialogView createConfirmDialog(Context context, int style, String title, String message, Object tag) {
        return new ConfirmDialogView(context, title, message);
    }

    /** The two texts one after the other. */
    public static String append(String first, String second) {
        // A null text appears as "null", as in any Java string concatenation.
        return first + second;
    }

    /** The builder's text followed by the two texts. */
    public static String append(StringBuilder builder, String first, String second) {
        // The given builder itself is changed, and the result includes what it held before.
        return builder.append(first).append(second).toString();
    }

    /** The texts joined by the separator. */
    public static String concat(String first, String separator, String second) {
        return first + separator + second;
    }

    /** A StringBuilder starting with the text (what the compiler's outlined string concatenation stands for). */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** A StringBuilder holding the text, the number and the second text. */
    public static StringBuilder newBuilder(String text, int number, String second) {
        // newBuilder("x=", 5, ";") holds "x=5;".
        return new StringBuilder(text).append(number).append(second);
    }

    /** The builder's text followed by the number and the text. */
    public static String build(StringBuilder builder, int number, String text) {
        return builder.append(number).append(text).toString();
    }

    /** A mutable map holding one entry (callers add more). */
    public static <V> java.util.Map<String, V> mapOf(String key, V value) {
        // A HashMap: keys keep no order, and null keys and values are accepted.
        java.util.Map<String, V> map = new java.util.HashMap<>();
        map.put(key, value);
        return map;
    }

    /** Logs a debug line: the message, the object and the tag it is logged under. */
    public static void logDebug(String message, Object target, String tag) {
        // Message and target are joined with no space; a null target prints as "null".
        android.util.Log.d(tag, message + target);
    }

    /** True when the path names an existing file. */
    public static boolean isFileExists(String path) {
        // A null or empty path gives false without touching the file system; a directory also
        // gives false.
        return !android.text.TextUtils.isEmpty(path) && new java.io.File(path).isFile();
    }
}

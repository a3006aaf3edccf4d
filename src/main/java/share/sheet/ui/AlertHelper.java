package share.sheet.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages shown over the current screen.
 */
public class AlertHelper {

    public static void showMessage(Context context, int resId) {
        // 14sp is passed as the default size.
        showMessage(context, context.getString(resId), 14.0F);
    }

    /** The message as a short toast; textSize is the size (sp) the caller asks for, the toast's own is used. */
    public static void showMessage(Context context, String message, float textSize) {
        // Must be called from a thread with a Looper, normally the main thread, or Toast.makeText
        // throws.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        showMessage(context, resId);
    }

    public static void show(Context context, String message, float textSize) {
        showMessage(context, message, textSize);
    }
}

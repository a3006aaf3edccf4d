package app.base.common.util;

import android.content.Context;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

/**
 * Shared small helpers of the app's screens.
 */
public final class StringUtils {

    /** A confirm dialog with the given title and message (style and tag are not used by the dialog). */
    public static ConfirmDialogView createConfirmDialog(Context context, int style, String title, String message, Object tag) {
        return new ConfirmDialogView(context, title, message);
    }
}

/*
 * Static helper whose showConfirm takes a confirm-button listener, a bind view and an activity
 * class name.
 */
package app.dialog.util;

import android.view.View;

import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

public final class DialogViewUtil {
    public static void showConfirm(ConfirmDialogView.OnButtonClickListener builder, View bindView, String targetActivityFullName) {
    }
}

/*
 * Runnable that tears down a CommonDialogView. It calls the view's onDismiss, notifies the
 * animation listener, and runs and clears a one-shot dismiss callback. It then marks the state
 * Dismiss and dismisses the underlying dialog.
 */
package app.dialog.task;

import com.privinia.core.zzalert.dialog.core.CommonDialogView;

import app.dialog.anim.AnimationListener;
import app.dialog.model.DialogState;

public class DismissTask implements Runnable {
    public final CommonDialogView dialogView;

    public DismissTask(CommonDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public void run() {
        // Without a config nothing runs, not even the state change.
        if (dialogView.config == null) {
            return;
        }
        dialogView.onDismiss();
        AnimationListener listener = dialogView.config.animationListener;
        if (listener != null) {
            listener.onShowEnd(dialogView);
        }
        if (CommonDialogView.getDismissCallback(dialogView) != null) {
            CommonDialogView.getDismissCallback(dialogView).run();
            // Clearing after running keeps the callback from firing again.
            CommonDialogView.setDismissCallback(dialogView, (Runnable) null);
        }
        CommonDialogView.setDialogState(dialogView, DialogState.Dismiss);
        if (CommonDialogView.getDialog(dialogView) != null) {
            CommonDialogView.getDialog(dialogView).dismiss();
        }
    }
}

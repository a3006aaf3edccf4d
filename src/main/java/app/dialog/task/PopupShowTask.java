/*
 * Runnable wrapper that calls PopupDialogView.showPopup on the given view when run, so the show
 * can be posted as a task.
 */
package app.dialog.task;

import com.privinia.core.zzalert.dialog.core.PopupDialogView;

public class PopupShowTask implements Runnable {
    public final PopupDialogView dialogView;

    public PopupShowTask(PopupDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public void run() {
        PopupDialogView.showPopup(dialogView);
    }
}

/*
 * Hides the soft keyboard for one window when run, and does nothing if the window has no context.
 */
package app.comment.dialog;

import android.view.Window;

import device.KeyboardHelper;

public class WindowStyleTask implements Runnable {
    public final Window w;

    /**
     * The dialog argument is ignored; only the window is kept.
     */
    public WindowStyleTask(BaskDialog baseBottomComment, Window window) {
        this.w = window;
    }

    @Override
    public void run() {
        if (this.w.getContext() != null) {
            KeyboardHelper.hideKeyboard(this.w, this.w.getContext());
        }

    }
}

/*
 * Resets ToastUtils.isShowing when the toast's text view leaves the window, so the same message
 * can be shown again.
 */
package app.util;

import android.view.View;

public final class ToastDetachListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        ToastUtils.isShowing = false;
    }
}

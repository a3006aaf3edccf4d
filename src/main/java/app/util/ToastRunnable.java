/*
 * Carries toast arguments from a background thread to the main looper, where run hands them to
 * ToastUtils.displayToast.
 */
package app.util;

import android.content.Context;

public final class ToastRunnable implements Runnable{
    private final Context context;
    private final Integer icon;
    private final String text;
    private final float textSize;
    private final int duration;
    private final ToastUtils.ToastCallback callback;
    public ToastRunnable(Context context, Integer icon, String text, float textSize, int duration, ToastUtils.ToastCallback callback) {
        this.context = context;
        this.icon = icon;
        this.text = text;
        this.textSize = textSize;
        this.duration = duration;
        this.callback = callback;
    }
    /**
     * Runs on the main thread through ToastUtils.mainHandler; the duplicate check already happened
     * on the posting thread and is not repeated here.
     */
    @Override
    public final void run() {
        ToastUtils.displayToast(this.context, this.icon, this.text, this.textSize, this.duration);
    }
}

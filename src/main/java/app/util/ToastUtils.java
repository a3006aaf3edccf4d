/*
 * Shows custom toasts with an optional icon near the bottom of the screen. Callers go through
 * dispatchToast, which drops null input and repeats of a message still on screen and moves work to
 * the main thread; displayToast then builds the view and attaches ToastDetachListener and
 * ViewSlideInListener. isShowing and lastMessage are shared across calls to suppress duplicates.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import device.DeviceInfo;

import com.privinia.zzfoundation.R;

public class ToastUtils {
    /**
     * Posts toasts onto the main thread when dispatchToast is called from another thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set true when a toast is displayed and false by ToastDetachListener when its text view
     * detaches; volatile because callers on other threads read it.
     */
    public static volatile boolean isShowing = false;
    /**
     * Text of the last toast shown without error; checked together with isShowing to skip repeats.
     */
    public static String lastMessage = null;

    /**
     * Resolves the string resource on the calling thread and shows it without an icon, at 14sp,
     * for the short duration.
     */
    public static void showToastResource(Context context, @StringRes int textId) {
        String text = context.getString(textId);
        dispatchToast(context, null, text, 14f, Toast.LENGTH_SHORT);
    }

    public static void showDefaultToast(Context context, String message) {
        dispatchToast(context, R.drawable.toast_icon_default, message, 14f, Toast.LENGTH_SHORT);
    }

    public static void showWarningToast(Context context, String message) {
        dispatchToast(context, R.drawable.toast_icon_warn, message, 14f, Toast.LENGTH_SHORT);
    }

    /**
     * Example: calling showToast(ctx, "Saved") twice in a row, the second call sees lastMessage
     * "Saved" with isShowing true and returns; after the first toast detaches the same text shows
     * again. A different text is never suppressed by this check.
     */
    public static void dispatchToast(Context context, @DrawableRes Integer icon, String message, float textSize, int length) {
        if (context == null || message == null) {
            return;
        }

        if (message.equals(lastMessage) && isShowing) {
            return;
        }
        // The duplicate check runs before posting, so two calls from background threads can both
        // post before either toast appears.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new ToastRunnable(context, icon, message, textSize, length, null));
        } else {
            displayToast(context, icon, message, textSize, length);
        }
    }

    /**
     * Any failure while building or showing is swallowed, and lastMessage then keeps its old
     * value. setTextSize with a float uses scaled pixels, so 14f means 14sp.
     */
    public static void displayToast(Context context, @DrawableRes Integer icon, String message, float textSize, int length) {
        try {
            View toastView = LayoutInflater.from(context).inflate(R.layout.zz_toast_layout, null);
            TextView textView = toastView.findViewById(R.id.tv_toast);
            textView.setTextSize(textSize);
            textView.setText(message);
            ImageView toastIcon = toastView.findViewById(R.id.toast_icon);
            if (icon != null) {
                toastIcon.setVisibility(View.VISIBLE);
                toastIcon.setImageResource(icon);
            } else {
                toastIcon.setVisibility(View.GONE);
            }
            textView.addOnAttachStateChangeListener(new ToastDetachListener());
            // Set before show so that a call arriving while this toast is visible finds it marked
            // as showing.
            isShowing = true;

            Toast toast = new Toast(context);
            toast.setView(toastView);
            toast.setDuration(length);
            // Spans the screen width at the bottom, lifted by 62dp converted to pixels through
            // DeviceInfo.dpToPx.
            toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, DeviceInfo.dpToPx(context, 62.0F));
            // The slide-in needs the view's measured height, so it starts only after the first
            // layout pass.
            toastView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewSlideInListener(toastView));
            toast.show();

            lastMessage = message;
        } catch (Exception ignored) {
        }
    }

    public static void showToast(Context context, String text) {
        dispatchToast(context, null, text, 14f, Toast.LENGTH_SHORT);
    }

    interface ToastCallback {
    }
}

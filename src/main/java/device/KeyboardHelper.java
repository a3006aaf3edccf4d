/*
 * Shows, hides and watches the soft keyboard for a window through InputMethodManager. observe
 * keeps its own open or closed flag for each registration and calls the listener only when that
 * state changes. hideKeyboard finds a focused view, creating a hidden placeholder if none exists,
 * and passes it to hideSoftInput, which takes the window token from that view.
 */
package device;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardHelper {
    /** Told when the soft keyboard opens or closes over a window. */
    public interface KeyboardListener {
        void onKeyboardVisibilityChanged(boolean visible);
    }

    /**
     * Watches the window's visible frame: the keyboard counts as open while it hides more than a
     * quarter of the window's height.
     */
    public static void observe(Window wd, KeyboardListener listener) {
        View decorView = wd.getDecorView();
        // A one-element array lets the layout lambda update the last reported state; each observe
        // call gets its own flag, and the listener is never removed.
        boolean[] open = {false};
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            android.graphics.Rect frame = new android.graphics.Rect();
            decorView.getWindowVisibleDisplayFrame(frame);
            int height = decorView.getRootView().getHeight();
            // Example: a 2000 px root view whose visible frame ends at 1200 leaves 800 px covered,
            // above 500, so it counts as open; a zero height during early layout reports closed.
            boolean visible = height > 0 && height - frame.bottom > height / 4;
            if (visible != open[0]) {
                open[0] = visible;
                listener.onKeyboardVisibilityChanged(visible);
            }
        });
    }

    public static void hideKeyboard(Window wd, Context context) {
        View view = wd.getCurrentFocus();
        if (view == null) {
            // No focused view: use a hidden placeholder view to take focus
            View decorView = wd.getDecorView();
            // The tag lets later calls reuse the same placeholder instead of adding another; it is
            // added at index 0 with zero width and height so it takes no space, and the cast
            // requires the decor view to be a ViewGroup.
            view = decorView.findViewWithTag("keyboardTagView");
            if (view == null) {
                view = new EditText(wd.getContext());
                view.setTag("keyboardTagView");
                ((ViewGroup) decorView).addView(view, 0, 0);
            }
            view.requestFocus();
        }
        hideSoftInput(view, context);
    }

    public static void showKeyboard(View v, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
        if (imm != null) {
            // Focusability is forced first, since showSoftInput acts on a view that can hold
            // focus.
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            imm.showSoftInput(v, 0, new ResultReceiver(new Handler()) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    // The keyboard stayed or went hidden: toggle it open
                    if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN || resultCode == InputMethodManager.RESULT_HIDDEN) {
                        imm.toggleSoftInput(2, 1);
                    }
                }
            });
            // This toggle runs right away, independent of the result later delivered to the
            // receiver on the calling thread's Handler.
            imm.toggleSoftInput(2, 1);
        }
    }

    public static void hideSoftInput(View v, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}

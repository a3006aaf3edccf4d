/*
 * Static entry points for show, dismiss and restore transitions, each taking an AnimationListener
 * and a CommonDialogView, plus a reset that takes only the listener.
 */
package app.dialog.anim;

import com.privinia.core.zzalert.dialog.core.CommonDialogView;

public final class AnimationUtil {

    public static void animateIn(AnimationListener listener, CommonDialogView dialogView) {
    }

    public static void animateOut(AnimationListener listener, CommonDialogView dialogView) {
    }

    public static void animateEnter(AnimationListener listener, CommonDialogView dialogView) {
    }

    public static void animateExit(AnimationListener listener, CommonDialogView dialogView) {
    }

    public static void animateRestore(AnimationListener listener, CommonDialogView view) {
    }

    public static void reset(AnimationListener listener) {
    }

}

/*
 * Callbacks around a dialog view's show, dismiss and reset animations; all but onCancel default to
 * doing nothing, so implementers must supply only onCancel.
 */
package app.dialog.anim;

import com.privinia.core.zzalert.dialog.core.CommonDialogView;

public interface AnimationListener {

    public default void onShowStart(CommonDialogView dialog) {}

    public default void onShowEnd(CommonDialogView dialog) {}

    public default void onDismissStart(CommonDialogView dialog) {}

    public default void onDismissEnd(CommonDialogView dialog) {}

    public default void onReset(CommonDialogView dialog) {}

    public void onCancel();

}

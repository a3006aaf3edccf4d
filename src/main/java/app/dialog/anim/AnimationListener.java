package app.dialog.anim;

import com.privinia.core.zzalert.dialog.core.CommonDialogView;

/**
 * Lifecycle hooks around dialog animations; DismissTask calls onShowEnd when dismissing.
 */
public interface AnimationListener {

    public void onShowStart(CommonDialogView dialog);

    public void onShowEnd(CommonDialogView dialog);

    public void onDismissStart(CommonDialogView dialog);

    public void onDismissEnd(CommonDialogView dialog);

    public void onReset(CommonDialogView dialog);

    public void onCancel();

}

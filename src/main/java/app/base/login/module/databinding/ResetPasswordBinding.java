/*
 * View holder for the reset password screen: the constructor stores the root ConstraintLayout and
 * the nine views inside it, each as given, and getRoot hands back that root.
 */
package app.base.login.module.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privinia.saas.login.views.EditTextWithDelete;

/**
 * The views of the reset password screen (activity_reset_password).
 */
public class ResetPasswordBinding {
    public final ConstraintLayout rootView;
    public final CheckBox cbHidePassword;
    public final ConstraintLayout clResetPasswordContainer;
    public final EditText etInputPassword;
    public final Toolbar toolbarActionbar;
    /**
     * Despite its tv prefix, this is an EditTextWithDelete, so it is an editable field, not a
     * plain label.
     */
    public final EditTextWithDelete tvCurrentMobileNumber;
    public final TextView tvSubtitle;
    public final TextView tvTitle;
    public final TextView tvVerify;
    public final View vDivider;

    /**
     * No argument is checked; a null view stays null and fails only when a caller uses it.
     */
    public ResetPasswordBinding(ConstraintLayout rootView, CheckBox cbHidePassword, ConstraintLayout clResetPasswordContainer,
                                EditText etInputPassword, Toolbar toolbarActionbar, EditTextWithDelete tvCurrentMobileNumber,
                                TextView tvSubtitle, TextView tvTitle, TextView tvVerify, View vDivider) {
        this.rootView = rootView;
        this.cbHidePassword = cbHidePassword;
        this.clResetPasswordContainer = clResetPasswordContainer;
        this.etInputPassword = etInputPassword;
        this.toolbarActionbar = toolbarActionbar;
        this.tvCurrentMobileNumber = tvCurrentMobileNumber;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.tvVerify = tvVerify;
        this.vDivider = vDivider;
    }

    /**
     * Returns the same rootView that was passed to the constructor.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

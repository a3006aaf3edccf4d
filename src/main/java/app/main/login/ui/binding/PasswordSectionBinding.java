/*
 * Holds the password section's views, set once at construction: the show/hide check box, the
 * password field, the switch-to-code and forget-password texts, the login button, the title and
 * the subtitle.
 */
package app.main.login.ui.binding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The login sheet's password section.
 */
public class PasswordSectionBinding {
    public final ConstraintLayout root;
    public final CheckBox hidePassword;
    public final EditText passwordInput;
    public final TextView jumpToCode;
    public final TextView loginButton;
    public final TextView forgetPassword;
    public final TextView subtitle;
    public final TextView title;

    /**
     * Five of the eight parameters are TextViews, so a wrong order still compiles; pass them as
     * jump-to-code, login button, forget password, subtitle, title.
     */
    public PasswordSectionBinding(ConstraintLayout root, CheckBox hidePassword, EditText passwordInput, TextView jumpToCode, TextView loginButton, TextView forgetPassword, TextView subtitle, TextView title) {
        this.root = root;
        this.hidePassword = hidePassword;
        this.passwordInput = passwordInput;
        this.jumpToCode = jumpToCode;
        this.loginButton = loginButton;
        this.forgetPassword = forgetPassword;
        this.subtitle = subtitle;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}

/*
 * Enables the password section's login button whenever the field is non-empty.
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The login sheet's password: the login button is enabled once something is typed.
 */
public class PasswordInputWatcher implements TextWatcher {
    public final LoginBottomSheetFragment fragment;

    public PasswordInputWatcher(LoginBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only emptiness is checked: one character, even a space, enables the button, and clearing
        // the field disables it again.
        fragment.binding.password.loginButton.setEnabled(s.length() > 0);
    }
}

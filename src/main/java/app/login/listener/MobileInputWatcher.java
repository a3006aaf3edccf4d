/*
 * Re-checks the phone number after each edit and enables the section's next button only for an
 * 11-digit number starting with 1.
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The login sheet's phone number: "next" is enabled for a number of 11 digits starting with 1.
 */
public class MobileInputWatcher implements TextWatcher {
    public final LoginBottomSheetFragment fragment;

    public MobileInputWatcher(LoginBottomSheetFragment fragment) {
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
        // Whitespace is stripped first, so formatted input such as "138 0013 8000" counts as 11
        // digits; any other characters stay and count toward the length.
        String phone = s.toString().replaceAll("\\s*", "");
        fragment.binding.mobile.nextButton.setEnabled(phone.length() == 11 && phone.startsWith("1"));
    }
}

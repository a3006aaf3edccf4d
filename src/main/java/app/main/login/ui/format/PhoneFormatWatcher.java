/*
 * Rewrites the field after each edit: it strips whitespace, then rebuilds the text with a space
 * before the 4th and the 8th character.
 */
package app.main.login.ui.format;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a phone number in groups of 3, 4 and 4 digits ("138 0013 8000") as it is typed; the caret
 * goes to the end.
 */
public class PhoneFormatWatcher implements TextWatcher {
    public final EditText editText;

    public PhoneFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replaceAll("\\s*", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before index 3 and index 7, so 13800138000 becomes "138 0013 8000";
            // after the 11th digit no more spaces are added.
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        // setText runs this watcher again, and this equality check ends that second pass, which
        // finds the text already formatted.
        if (!formatted.toString().equals(s.toString())) {
            editText.setText(formatted);
            editText.setSelection(formatted.length());
        }
    }
}

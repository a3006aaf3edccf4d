/*
 * Forwards each text callback to the scroll edit text's optional inner watcher. On a change it
 * also re-applies line spacing, updates the drawable height and stores the text as content.
 */
package editor.view.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.privinia.client.android.editor.view.EditTextWithScrollView;

public class ContentTextWatcher implements TextWatcher {

    public final EditTextWithScrollView editText;

    public ContentTextWatcher(EditTextWithScrollView editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        if (EditTextWithScrollView.getTextWatcher(editText) != null) {
            EditTextWithScrollView.getTextWatcher(editText).beforeTextChanged(s, start, count, after);
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Resetting to neutral spacing first makes the next call differ from the current values,
        // so the stored spacing is applied again even when it is unchanged.
        editText.setLineSpacing(0, 1);
        editText.setLineSpacing(EditTextWithScrollView.getLineSpacingAdd(editText), EditTextWithScrollView.getLineSpacingMult(editText));

        if (EditTextWithScrollView.getTextWatcher(editText) != null) {
            EditTextWithScrollView.getTextWatcher(editText).onTextChanged(s, start, before, count);
        }

        // Content still holds the previous text here, because afterTextChanged runs later and only
        // then updates it.
        EditTextWithScrollView.applyDrawableHeight(editText, !TextUtils.isEmpty(EditTextWithScrollView.peekDimensionName(editText)) && TextUtils.isEmpty(EditTextWithScrollView.peekContent(editText)));
    }

    @Override
    public void afterTextChanged(Editable s) {

        // With a dimension name set, the first character is dropped, so "Xab" stores "ab"; the
        // length check keeps empty text from reaching substring.
        if (!TextUtils.isEmpty(editText.getDimensionName()) && s.toString().length() >= 1) {
            editText.setContent(s.toString().substring(1));
        } else {
            editText.setContent(s.toString());
        }

        if (EditTextWithScrollView.getTextWatcher(editText) != null) {
            EditTextWithScrollView.getTextWatcher(editText).afterTextChanged(s);
        }
    }
}

/*
 * A numeric EditText capped at count characters by a LengthFilter. It reports to its
 * OnCodeInputListener from afterTextChanged. setCount resets the cap and clears the text.
 */
package com.privinia.saas.login.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry of a verification code of a set number of digits (setCount): each change reports the length,
 * and the last digit reports the whole code.
 */
public class InputCodeView extends AppCompatEditText implements TextWatcher {
    public int count = 6;
    public OnCodeInputListener listener;

    public InputCodeView(Context context) {
        this(context, null);
    }

    public InputCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Runs before the watcher is added, so clearing the text here reports nothing.
        setCount(count);
        addTextChangedListener(this);
    }

    public void setCount(int count) {
        this.count = count;
        // Replaces every filter set before, including any from XML, so a limit of 4 blocks a fifth
        // digit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        setText("");
    }

    public void setInputCallBack(OnCodeInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener == null) {
            return;
        }
        listener.onInputChange(s.length());
        // Fires each time the length reaches count. With count 4, typing 1, 2, 3, 4 reports
        // lengths 1 to 4, then "1234". Deleting and retyping the last digit fires it again.
        if (s.length() == count) {
            listener.onInputComplete(s.toString());
        }
    }

    public interface OnCodeInputListener {
        void onInputComplete(String code);

        void onInputChange(int length);
    }
}

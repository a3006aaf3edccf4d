package com.privinia.core.module_comment_library.views;

import android.content.Context;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * One sort of the comment filter bar: a radio button without its circle, its text colour following
 * the checked state.
 */
public class CheckRadioButton extends AppCompatRadioButton {
    public CheckRadioButton(Context context) {
        super(context);
    }
}

/*
 * Comment text box built on AppCompat's edit text whose reported minimum height can shrink but
 * never grow past its value at construction, and which returns its text as a plain string.
 */
package com.privinia.core.module_comment_library.comment_dialog.feature;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatEditText;

public class CommentInputView extends AppCompatEditText {

    // min height read once at construction; getMinHeight never reports more than it
    public int initialMinHeight;

    public CommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.editTextStyle);
        initialMinHeight = super.getMinHeight();
    }

    @Override
    public int getMinHeight() {
        return Math.min(initialMinHeight, super.getMinHeight());
    }

    public String getComment() {
        // Gives an empty string instead of null when the editor has no text.
        return getText() != null ? getText().toString() : "";
    }
}

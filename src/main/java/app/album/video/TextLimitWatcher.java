/*
 * Keeps the publish title in sync with its input after each edit and shows how many of 20
 * characters remain.
 */
package app.album.video;

import android.text.Editable;
import android.text.TextUtils;

import app.filter.util.SimpleTextWatcher;

public class TextLimitWatcher extends SimpleTextWatcher {
    public final BaskPublishFragment fragment;

    public TextLimitWatcher(BaskPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        BaskPublishFragment.setTitle(fragment, s.toString());
        // A 7-character title shows "13", and text longer than 20 shows a negative count such as
        // "-2".
        int length = TextUtils.isEmpty(BaskPublishFragment.getTitle(fragment)) ? 0 : BaskPublishFragment.getTitle(fragment).length();
        BaskPublishFragment.getInputHintText(fragment).setText(String.valueOf(20 - length));
        fragment.refreshEditor(0);
    }
}

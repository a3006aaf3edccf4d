/*
 * Holds the phone number section's views, set once at construction: the number input, the next
 * button, the title and the subtitle.
 */
package app.main.login.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privinia.saas.login.views.EditTextWithDelete;

/**
 * The login sheet's phone number section.
 */
public class MobileSectionBinding {
    public final ConstraintLayout root;
    public final EditTextWithDelete mobileInput;
    public final TextView nextButton;
    public final TextView subtitle;
    public final TextView title;

    /**
     * The three TextView parameters share a type, so swapped arguments still compile; keep the
     * order next button, subtitle, title.
     */
    public MobileSectionBinding(ConstraintLayout root, EditTextWithDelete mobileInput, TextView nextButton, TextView subtitle, TextView title) {
        this.root = root;
        this.mobileInput = mobileInput;
        this.nextButton = nextButton;
        this.subtitle = subtitle;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}

/*
 * Holds the code section's views, set once at construction: the code input, its title and
 * subtitle, and the voice code, switch-to-password and reacquire texts.
 */
package app.main.login.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privinia.saas.login.views.InputCodeView;

/**
 * The login sheet's verification code section.
 */
public class CodeSectionBinding {
    public final ConstraintLayout root;
    public final InputCodeView codeInput;
    public final TextView voiceCode;
    public final TextView subtitle;
    public final TextView title;
    public final TextView jumpToPassword;
    public final TextView reacquire;

    /**
     * Stores the views in the order given; most of them share the TextView type, so callers must
     * follow this parameter order.
     */
    public CodeSectionBinding(ConstraintLayout root, InputCodeView codeInput, TextView voiceCode, TextView subtitle, TextView title, TextView jumpToPassword, TextView reacquire) {
        this.root = root;
        this.codeInput = codeInput;
        this.voiceCode = voiceCode;
        this.subtitle = subtitle;
        this.title = title;
        this.jumpToPassword = jumpToPassword;
        this.reacquire = reacquire;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}

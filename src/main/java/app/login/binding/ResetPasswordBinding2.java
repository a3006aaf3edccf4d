/*
 * Holds the views of the reset password code sheet, passed in at construction and never
 * reassigned: the code input, the title and subtitle, and the reacquire text.
 */
package app.login.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privinia.saas.login.views.InputCodeView;

/**
 * The views of the reset password code sheet (fragment_reset_password_bottom_sheet_dialog).
 */
public class ResetPasswordBinding2 {
    public final ConstraintLayout rootView;
    public final InputCodeView icvMobileCode;
    public final TextView tvInputMobileCodeSubtitle;
    public final TextView tvInputMobileCodeTitle;
    public final TextView tvReacquireMobileCode;

    /**
     * Takes each view as already found by the caller; no lookup or null check happens here.
     */
    public ResetPasswordBinding2(ConstraintLayout rootView, InputCodeView icvMobileCode, TextView tvInputMobileCodeSubtitle,
                                 TextView tvInputMobileCodeTitle, TextView tvReacquireMobileCode) {
        this.rootView = rootView;
        this.icvMobileCode = icvMobileCode;
        this.tvInputMobileCodeSubtitle = tvInputMobileCodeSubtitle;
        this.tvInputMobileCodeTitle = tvInputMobileCodeTitle;
        this.tvReacquireMobileCode = tvReacquireMobileCode;
    }

    /**
     * Returns the sheet's root layout, the view a host attaches.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

package app.main.login.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the login sheet (fragment_login_bottom_sheet_dialog): its three sections, one shown at
 * a time.
 */
public class LoginSheetBinding {
    public final ConstraintLayout root;
    public final MobileSectionBinding mobile;
    public final CodeSectionBinding code;
    public final PasswordSectionBinding password;

    /**
     * The sections are built separately and passed in; the sheet decides which one is visible.
     */
    public LoginSheetBinding(ConstraintLayout root, MobileSectionBinding mobile, CodeSectionBinding code, PasswordSectionBinding password) {
        this.root = root;
        this.mobile = mobile;
        this.code = code;
        this.password = password;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}

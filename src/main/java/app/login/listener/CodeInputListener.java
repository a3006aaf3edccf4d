package app.login.listener;

import com.privinia.saas.login.views.InputCodeView;

/**
 * The login sheet's code: the last digit signs in with the phone and the kind of code (SMS or voice)
 * it was sent as; the sheet's host hears the outcome.
 */
public class CodeInputListener implements InputCodeView.OnCodeInputListener {
    public final LoginBottomSheetFragment fragment;

    public CodeInputListener(LoginBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputComplete(String code) {
        // Fires once the last digit is entered. The code is sent with the phone number and code
        // kind stored on the fragment, and the outcome goes to its callback.
        fragment.presenter.loginMobileQuick(fragment.mobile, fragment.mVerifyType, code, fragment.callback);
    }

    @Override
    public void onInputChange(int length) {
    }
}

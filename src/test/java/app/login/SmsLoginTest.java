/*
 * Tests LoginActivity's ways to sign in and the rules around them. These cover an SMS code in a
 * bottom sheet, a risk-checked account, one-tap login from the SIM number reported by
 * OneLoginHelper, the agreement checkbox and its link, form validation, and restoring the sheet
 * after recreate. The SMS tests share openSheet, read each code from what the server recorded
 * under purpose "login" for the number, and type it into InputCodeView, which submits without a
 * button. Results are read from the activity's result code, UserAccount, the server's session map
 * and the events list from LoginTestSupport.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.geetest.onelogin.OneLoginHelper;
import com.privinia.saas.login.R;
import com.privinia.saas.login.views.InputCodeView;
import com.privinia.saas.login.zlogin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.UserAccount;
import app.common.saas.login.event.LoginEvent;
import app.login.listener.LoginBottomSheetFragment;
import app.login.listener.UserAgreementSpan;
import com.privinia.core.zzhybrid.HybridActivity;
import app.util.ToastUtils;

/**
 * The login screen against the stand-in server: in the SMS sheet a number gets a code, a wrong code is refused, the
 * code signs in (a risk-checked account after its check page); a SIM's number found by the one-tap SDK signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest extends LoginTestSupport {

    /**
     * Ticks the agreement first, because the SMS button refuses to open the sheet without it (as
     * the agreement test shows). The fragment is added asynchronously, hence the wait on its tag.
     */
    static LoginBottomSheetFragment openSheet(LoginActivity activity) throws InterruptedException {
        activity.binding.cbAgreeAgreement.setChecked(true);
        activity.binding.tvLoginWithMobileCode.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("LoginBottomSheetDialog") != null);
        return (LoginBottomSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginBottomSheetDialog");
    }

    @Test
    public void newUserSignsInWithSmsCode() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginBottomSheetFragment sheet = openSheet(activity);
        // The inputs live in the sheet's dialog, not in the activity, so they are found through
        // getDialog().
        EditText mobile = sheet.getDialog().findViewById(R.id.et_input_mobile_number);
        mobile.setText("13900001234");
        sheet.getDialog().findViewById(R.id.tv_input_mobile_next).performClick();
        waitFor(() -> server.accounts.lastCode("login", "13900001234") != null);
        String code = server.accounts.lastCode("login", "13900001234");

        InputCodeView codeView = sheet.getDialog().findViewById(R.id.icv_mobile_code);
        // The code input is only shown after the number has been sent, so the test waits for it
        // before typing.
        waitFor(codeView::isShown);
        // Picks a six-digit code certain to differ from the real one. It is 000000, unless the
        // server issued 000000, in which case it is 111111.
        codeView.setText(code.equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误或已过期".equals(ToastUtils.lastMessage));
        assertFalse(UserAccount.isLoggedIn());

        // Types the real code into the same view. No clear is needed because setText replaces the
        // whole text.
        codeView.setText(code);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("用户1234", UserAccount.getNickname());
        assertEquals("9901", server.store.userOfSession(UserAccount.getSession()));
        assertTrue(events.contains(LoginEvent.LOGIN_SUCCESS));
        // the session goes on the requests after the login
        assertEquals(UserAccount.getSession(), server.lastCall("/v1/user/info/index").cookies.get("sess"));
    }

    @Test
    public void riskCheckedAccountVerifiesThenTheCodeSignsIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginBottomSheetFragment sheet = openSheet(activity);
        ((EditText) sheet.getDialog().findViewById(R.id.et_input_mobile_number)).setText("13800000004");
        sheet.getDialog().findViewById(R.id.tv_input_mobile_next).performClick();
        waitFor(() -> server.accounts.lastCode("login", "13800000004") != null);
        String code = server.accounts.lastCode("login", "13800000004");
        InputCodeView codeView = sheet.getDialog().findViewById(R.id.icv_mobile_code);
        waitFor(codeView::isShown);
        // For this account the first correct code only leads to the risk check, so the login is
        // not expected to finish here.
        codeView.setText(code);
        passRiskCheck();

        // After passRiskCheck the same code is entered again, and the test relies on it still
        // being valid for the second submit.
        codeView.setText(code);
        waitFor(activity::isFinishing);
        assertEquals("换机的老王", UserAccount.getNickname());
        assertEquals("9004", server.store.userOfSession(UserAccount.getSession()));
    }

    @Test
    public void simNumberSignsInWithTheOneTapToken() throws Exception {
        // securityPhone is a static field that the activity reads during setup, so it must be set
        // before buildActivity. It is reset in finally so later tests see no SIM number.
        OneLoginHelper.securityPhone = "13800000001";
        try {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // The displayed number is masked, keeping the first three and last four digits:
            // 13800000001 shows as 138****0001.
            assertEquals("138****0001", activity.binding.phoneText.getText().toString());
            // No tap is made, because a SIM number alone is enough for the activity to complete
            // the one-tap login.
            waitFor(activity::isFinishing);
            // The token sent to the onelogin endpoint is "token-" followed by the SIM number.
            assertEquals("token-13800000001", server.lastCall("/v1/user/onelogin/geetest").form.get("onelogin_token"));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals("好价猎手", UserAccount.getNickname());
            assertEquals("9001", server.store.userOfSession(UserAccount.getSession()));
        } finally {
            OneLoginHelper.securityPhone = null;
        }
    }

    @Test
    public void agreementMustBeTickedAndItsLinksOpenThePage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement is left unticked, so the click must show agreementText as a toast and add
        // no sheet.
        activity.binding.tvLoginWithMobileCode.performClick();
        assertEquals(activity.agreementText, ToastUtils.lastMessage);
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("LoginBottomSheetDialog"));

        android.text.Spanned text = (android.text.Spanned) activity.binding.tvAgreement.getText();
        // Calls the first UserAgreementSpan's onClick directly, as a tap on the link text would.
        text.getSpans(0, text.length(), UserAgreementSpan.class)[0].onClick(activity.binding.tvAgreement);
        android.content.Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), page.getComponent().getClassName());
        // The span opens HybridActivity and passes the agreement page in the url extra.
        assertEquals("https://m.mall.example/xieyi/", page.getStringExtra("url"));
    }

    @Test
    public void emptyNumberIsRefusedByTheForm() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginBottomSheetFragment sheet = openSheet(activity);
        ((EditText) sheet.getDialog().findViewById(R.id.et_input_mobile_number)).setText("");
        // An empty number leaves the next button disabled, so no code request reaches the server's
        // get_code endpoint.
        assertFalse(sheet.getDialog().findViewById(R.id.tv_input_mobile_next).isEnabled());
        assertEquals(null, server.lastCall("/v1/user/mobile/get_code"));
    }

    @Test
    public void theOpenSheetComesBackAfterARotation() throws Exception {
        org.robolectric.android.controller.ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        openSheet(controller.get());
        // recreate destroys and rebuilds the activity the way a rotation does. The sheet must come
        // back from saved fragment state under the same tag.
        controller.recreate();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("LoginBottomSheetDialog") instanceof LoginBottomSheetFragment);
    }
}

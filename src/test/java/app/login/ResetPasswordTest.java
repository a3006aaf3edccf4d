/*
 * Walks ResetPasswordActivity from a mobile number to a changed password. The activity starts with
 * the number as an extra; typing a new password and clicking verify makes the server issue a reset
 * code and the activity show a bottom sheet. Entering that code in the sheet's InputCodeView
 * submits the reset, and the activity finishes. Success is checked by logging in directly through
 * LoginApi with both the new and the old password.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.privinia.saas.login.R;
import com.privinia.saas.login.data.QuickLoginBean;
import com.privinia.saas.login.views.InputCodeView;
import com.privinia.saas.login.zlogin.ResetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.base.App;
import app.login.api.LoginApi;
import app.login.listener.ResetPasswordDialogFragment;
import app.network.ApiClient;
import app.util.ToastUtils;

/** Reset: retrievepass/send_mobile_code, the code entered in the sheet, retrievepass/reset; the new password then signs in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest extends LoginTestSupport {

    /**
     * Calls LoginApi.normalLogin directly through ApiClient, with no screen involved. The four
     * trailing empty strings are passed as given, and blockingFirst waits up to 20 seconds for the
     * single reply.
     */
    static QuickLoginBean login(String account, String password) {
        return ApiClient.create(LoginApi.class, "https://union-api.example/v1/user/")
                .normalLogin(account, password, "", "", "", "").timeout(20, TimeUnit.SECONDS).blockingFirst();
    }

    @Test
    public void newPasswordIsSetAndSignsIn() throws Exception {
        Intent intent = new Intent(App.instance, ResetPasswordActivity.class).putExtra("key_intent_data_mobile", "13800000003");
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        // The test fills the mobile field itself rather than relying on the intent extra to
        // populate it.
        activity.binding.tvCurrentMobileNumber.setText("13800000003");
        activity.binding.etInputPassword.setText("newpass2026");
        activity.binding.tvVerify.performClick();
        waitFor(() -> server.accounts.lastCode("reset", "13800000003") != null);
        // The sheet appears only after the code request, so it is looked up by its fragment tag
        // once the server has recorded the code.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ResetPasswordBottomSheetDialog") != null);
        ResetPasswordDialogFragment sheet = (ResetPasswordDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ResetPasswordBottomSheetDialog");
        // The dialog and its views appear some time after the fragment is added, so the test waits
        // for both before calling findViewById.
        waitFor(() -> sheet.getDialog() != null && sheet.getDialog().findViewById(R.id.icv_mobile_code) != null);
        InputCodeView code = sheet.getDialog().findViewById(R.id.icv_mobile_code);
        // No confirm click follows, because in this flow setting the full code on InputCodeView is
        // what submits it.
        code.setText(server.accounts.lastCode("reset", "13800000003"));

        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("密码重置成功", ToastUtils.lastMessage);
        // Both logins go to the server. The new password must succeed, and the old one must now
        // return the wrong-password message.
        assertTrue(login("13800000003", "newpass2026").isSuccess());
        assertEquals("账号或密码错误", login("13800000003", "lin2026").getError_msg());
    }
}

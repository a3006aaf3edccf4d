/*
 * Exercises LoginByAccountActivity against the server from LoginTestSupport in two ways. One test
 * makes a failed password attempt, then a second attempt that the server answers with a picture
 * captcha dialog. The other uses a risk-checked account that must go through passRiskCheck before
 * a repeated click signs it in. Each test fills the inputs through submit and polls with waitFor
 * until the main looper has done the async work. It then checks the result code, the cached
 * account, the user behind the session on the server and the login event.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.privinia.core.zzcache.MCacheImpl;
import com.privinia.saas.login.R;
import com.privinia.saas.login.zlogin.LoginByAccountActivity;
import com.privinia.saas.login.zlogin.PictureCaptchaDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import app.account.UserAccount;
import app.common.saas.login.event.LoginEvent;
import app.network.ApiBaseInterceptor;
import app.util.ToastUtils;

/**
 * Account and password: a wrong password is refused, the next try needs the picture captcha, then the login goes through;
 * a risk-checked account is sent to its check page first.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest extends LoginTestSupport {

    /**
     * Also used by MobileBindTest. Both inputs are set before the click, because the click reads
     * whatever the fields hold at that moment.
     */
    public static void submit(LoginByAccountActivity activity, String account, String password) {
        activity.mobileInput.setText(account);
        activity.passwordInput.setText(password);
        activity.loginButton.performClick();
    }

    @Test
    public void wrongPasswordThenCaptchaThenSignedIn() throws Exception {
        LoginByAccountActivity activity = Robolectric.buildActivity(LoginByAccountActivity.class).setup().get();
        submit(activity, "13800000002", "wrong-pass");
        // The refusal is visible only through ToastUtils.lastMessage, so the wait ends as soon as
        // that exact text is the latest toast.
        waitFor(() -> "账号或密码错误".equals(ToastUtils.lastMessage));
        assertFalse(UserAccount.isLoggedIn());

        // This retries the same account with the right password. After the earlier failure the
        // server asks for a captcha instead of signing in, which is why the test waits for a
        // dialog rather than for finishing.
        submit(activity, "13800000002", "zhang2026");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PictureCaptchaDialogFragment);
        Dialog captcha = ShadowDialog.getLatestDialog();
        // the image the dialog shows (its url, on the stand-in) holds the text to type
        HttpURLConnection image = (HttpURLConnection) new URL(ApiBaseInterceptor.rewrite(((PictureCaptchaDialogFragment) captcha).captchaUrl)).openConnection();
        // Fetching the image shows that the captcha URL, after ApiBaseInterceptor rewrites it,
        // serves a PNG. The stream is closed so the connection is released.
        assertEquals("image/png", image.getContentType());
        image.getInputStream().close();
        // The server stores captcha answers by device id, so the same id the app sends is computed
        // here to look up the text to type.
        String deviceId = device.DeviceInfo.getDeviceId(activity);
        ((EditText) captcha.findViewById(R.id.et_captcha)).setText(server.accounts.captchas.get(deviceId));
        captcha.findViewById(R.id.tv_ok).performClick();

        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("数码老张", UserAccount.getNickname());
        // The session the app saved must map to user 9002 on the server, which ties the stored
        // session to the account that was typed in.
        assertEquals("9002", server.store.userOfSession(UserAccount.getSession()));
        assertTrue(events.contains(LoginEvent.LOGIN_SUCCESS));
        // the account is offered again next time
        assertEquals("13800000002", new MCacheImpl("key_saas_login_config_follow_device_cache").getString("key_user_last_login_account", ""));
    }

    @Test
    public void riskCheckedAccountVerifiesOnItsPageThenSignsIn() throws Exception {
        LoginByAccountActivity activity = Robolectric.buildActivity(LoginByAccountActivity.class).setup().get();
        submit(activity, "13800000004", "wang2026");
        // The first submit only routes to the check page, and passRiskCheck completes that page.
        // The activity must still be open afterwards.
        passRiskCheck();
        assertFalse(activity.isFinishing());

        // The inputs keep their values, so a bare click re-sends the same account and password,
        // which are now accepted.
        activity.loginButton.performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("换机的老王", UserAccount.getNickname());
        assertEquals("9004", server.store.userOfSession(UserAccount.getSession()));
    }
}

/*
 * Drives a password login for an account created without a phone number through the bind screen
 * and back. The test adds the account to the server, submits its credentials through
 * PasswordLoginTest.submit, and captures the bind intent that the login activity starts for a
 * result. It builds the bind activity from that intent and enters a number plus the code the
 * server recorded for it. The bind result is then handed back to the login activity with
 * receiveResult, which is what lets the login finish.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.privinia.saas.login.zlogin.LoginByAccountActivity;
import com.privinia.saas.login.zlogin.MobileBindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.account.UserAccount;
import app.common.saas.login.event.LoginEvent;

/** A password login of an account without a phone goes through the bind screen (bind/send_mobile_code, bind/check_mobile) and then signs in. */
@RunWith(RobolectricTestRunner.class)
public class MobileBindTest extends LoginTestSupport {

    @Test
    public void accountWithoutPhoneBindsOneThenSignsIn() throws Exception {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", "9950");
        user.addProperty("privinia_id", "p9950");
        user.addProperty("nickname", "无手机用户");
        user.addProperty("password", "bindme2026");
        // The JSON has no mobile property, and the test relies on that to reach the bind screen
        // instead of a session.
        server.accounts.created.add(user);

        LoginByAccountActivity login = Robolectric.buildActivity(LoginByAccountActivity.class).setup().get();
        PasswordLoginTest.submit(login, "p9950", "bindme2026");
        ShadowActivity shadow = shadowOf(login);
        // The bind screen is started for a result, so it is peeked from the started-for-result
        // queue rather than from getNextStartedActivity.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent bindIntent = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(MobileBindActivity.class.getName(), bindIntent.getComponent().getClassName());

        // Robolectric does not launch started activities, so the bind activity is built by hand
        // from the captured intent and gets the same extras.
        MobileBindActivity bind = Robolectric.buildActivity(MobileBindActivity.class, bindIntent).setup().get();
        bind.mobileInput.setText("13700005678");
        // Typing the number must be enough to enable the get-code button. The assert fails if
        // enabling needs anything more.
        assertTrue(bind.getCodeView.isEnabled());
        bind.getCodeView.performClick();
        // The code is read from what the server recorded under purpose "bind" for this number, so
        // the test never has to guess it.
        waitFor(() -> server.accounts.lastCode("bind", "13700005678") != null);
        bind.codeInput.setText(server.accounts.lastCode("bind", "13700005678"));
        bind.bindView.performClick();
        waitFor(bind::isFinishing);
        // Finishing alone does not prove the bind. The server's mobiles map, keyed by user id,
        // must now hold the number.
        assertEquals("13700005678", server.accounts.mobiles.get("9950"));

        // Gives the bind activity's result code and intent to the login activity as the answer to
        // the same request intent. Without this step the login never finishes.
        shadow.receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("无手机用户", UserAccount.getNickname());
        assertTrue(events.contains(LoginEvent.LOGIN_SUCCESS));
    }
}

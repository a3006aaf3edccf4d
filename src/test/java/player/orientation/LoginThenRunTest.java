/*
 * Checks that an action needing a signed-in user waits for sign-in. With the session removed,
 * UserAccount.runLoggedIn starts the login activity for a result and holds back the action.
 * Delivering a successful result with user info then runs the action exactly once.
 */
package player.orientation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.privinia.saas.login.data.UserBaseInfoBean;
import com.privinia.saas.login.zlogin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.account.UserAccount;
import app.util.JsonUtils;

/** An action that needs a signed-in user (UserAccount.runLoggedIn): signed out, it runs once the login screen reports success. */
@RunWith(RobolectricTestRunner.class)
public class LoginThenRunTest {

    @Test
    public void actionRunsAfterSignIn() {
        // Removing the session makes the user signed out, which is what sends runLoggedIn to the
        // login screen.
        UserAccount.getPrefs().edit().remove("sess").commit();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> ran = new ArrayList<>();
        UserAccount.runLoggedIn(host, () -> ran.add("ran"));

        ShadowActivity shadow = shadowOf(host);
        // The login screen is started for a result, which is why the peek is on started-for-result
        // activities.
        Intent started = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(ran.isEmpty());

        UserBaseInfoBean user = JsonUtils.fromJson("{\"nickname\":\"值友9001\"}", UserBaseInfoBean.class);
        // Delivers RESULT_OK with the parsed user under the key the login screen uses; only then
        // does the held action run.
        shadow.receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("key_intent_data_user_info", user));
        assertEquals(1, ran.size());
    }
}

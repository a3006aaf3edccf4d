/*
 * Drives LoginManager's public calls against Robolectric host activities and checks how each
 * outcome reaches the caller. For login, the test reads the intent LoginManager started for a
 * result and feeds a result back through the host's shadow, so the callback is reached through the
 * host's onActivityResult path. The login cases are a success, a closed screen, a host recreated
 * in between, and a host whose result dispatcher another request used first. The client-app path
 * and logout are checked by their visible effects, and server and events come from
 * LoginTestSupport.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.privinia.saas.login.data.SessionBean;
import com.privinia.saas.login.data.UserBaseInfoBean;
import com.privinia.saas.login.zlogin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.account.UserAccount;
import app.base.App;
import app.common.saas.login.event.LoginEvent;
import app.login.listener.LoginCallback;
import app.util.JsonUtils;
import app.util.ToastUtils;

/** LoginManager as the app starts it: the login screen for a result, and logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest extends LoginTestSupport {

    @Test
    public void loginOpensLoginScreenAndReportsItsResult() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Outcomes land here in call order and each later case reads the next index, so every
        // earlier case must add exactly one entry.
        List<String> results = new ArrayList<>();
        LoginManager.getInstance().login(host, new LoginCallback() {
            @Override
            public void onLoginSuccess(UserBaseInfoBean user) {
                results.add("success " + user.getNickname());
            }

            @Override
            public void onLoginCancel() {
                results.add("cancel");
            }
        });
        ShadowActivity shadow = shadowOf(host);
        // peek reads the queued request without removing it; its intent is what receiveResult
        // later matches to recover the request code.
        Intent started = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        UserBaseInfoBean user = JsonUtils.fromJson("{\"nickname\":\"数码老张\"}", UserBaseInfoBean.class);
        // The login screen's result carries the user under this extra key, and the callback reads
        // the nickname back from it.
        Intent data = new Intent().putExtra("key_intent_data_user_info", user);
        // receiveResult finds the request code used for this intent and calls the host's
        // onActivityResult, which is how the registered callback is reached.
        shadow.receiveResult(started, Activity.RESULT_OK, data);
        assertEquals("success 数码老张", results.get(0));

        // a closed login screen is a cancel
        LoginManager.getInstance().login(host, new LoginCallback() {
            @Override
            public void onLoginCancel() {
                results.add("cancel");
            }
        });
        // A canceled result with no data has to arrive as onLoginCancel, not as a success with a
        // missing user.
        shadow.receiveResult(shadow.peekNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("cancel", results.get(1));

        // the login screen answers after the host was turned
        ActivityController<FragmentActivity> turning = Robolectric.buildActivity(FragmentActivity.class).setup();
        LoginManager.getInstance().login(turning.get(), new LoginCallback() {
            @Override
            public void onLoginSuccess(UserBaseInfoBean user) {
                results.add("turned " + user.getNickname());
            }
        });
        // getNext removes the request from the queue. The code is kept because the recreated
        // activity is a new instance whose shadow has no record of this request.
        int requestCode = shadowOf(turning.get()).getNextStartedActivityForResult().requestCode;
        // recreate destroys this activity and builds a new one, and the result is then delivered
        // to the new instance.
        turning.recreate();
        shadowOf(turning.get()).callOnActivityResult(requestCode, Activity.RESULT_OK, data);
        assertEquals("turned 数码老张", results.get(2));

        // a page that started a share first holds the dispatcher that the login screen's request uses
        FragmentActivity sharing = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new activity.result.ActivityRouter(sharing).startForResult(new Intent(sharing, Activity.class), (key, code, result) -> results.add("shared"), "");
        LoginManager.getInstance().login(sharing, new LoginCallback() {
            @Override
            public void onLoginCancel() {
                results.add("cancel after share");
            }
        });
        // The share's request was queued first, and taking it off leaves the login screen's
        // request as the next one.
        shadowOf(sharing).getNextStartedActivityForResult();
        shadowOf(sharing).receiveResult(shadowOf(sharing).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("cancel after share", results.get(3));
    }

    @Test
    public void clientAppLoginNeedsThePartnerApp() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        LoginManager.getInstance().loginWithClientApp(host, new LoginCallback() {
            @Override
            public void onLoginCancel() {
                results.add("cancel");
            }
        });
        // The call ends synchronously: the toast, the cancel and the empty start queue are all
        // checked right after it returns.
        assertEquals("请安装最新版优选好物APP", ToastUtils.lastMessage);
        assertEquals("cancel", results.get(0));
        assertNull(shadowOf(host).peekNextStartedActivityForResult());
    }

    @Test
    public void logoutClearsSessionAndPostsLogout() {
        SessionBean session = new SessionBean();
        // The session id comes from the server's store, so it is one the server issued for user
        // 9001.
        session.sess = server.store.issueSession("9001");
        session.user_id = "9001";
        UserAccount.saveSession(App.instance, session);
        UserBaseInfoBean account = JsonUtils.fromJson("{\"nickname\":\"好价猎手\"}", UserBaseInfoBean.class);
        UserAccount.saveAccount(account);

        LoginManager.getInstance().logout();

        assertFalse(UserAccount.isLoggedIn());
        assertNull(UserAccount.getUserInfo());
        // The cast picks assertEquals(long, long) for the boxed value, and the logout event must
        // be the first one recorded.
        assertEquals(LoginEvent.LOGOUT, (int) events.get(0));
    }
}

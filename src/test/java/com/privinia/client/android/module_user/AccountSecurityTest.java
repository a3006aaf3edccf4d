/*
 * Drives AccountAndSecurityActivity under Robolectric against the server inherited from
 * UserCentreTestSupport. That server's userCentre.weixin map holds each user id's bound openid,
 * and an empty string there means none. open signs a user in, builds the activity and waits until
 * the WeChat row's subtitle is filled, because that text only arrives with a server reply. confirm
 * presses the positive button of the newest AlertDialog. Each test seeds the map, then acts
 * through the screen or the social auth callback. It then checks the row subtitle, the map, the
 * last toast and the parameters the server recorded.
 */
package com.privinia.client.android.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity;
import com.privinia.client.android.socialsdk.bean.SocialAuthResultBean;
import com.privinia.zzkit.web.SaasHybridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.user.listener.AccountSocialAuthCallback;
import app.util.ToastUtils;

/** Account and security: WeChat bind state, unbinding, binding an openid bound elsewhere, the password page. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest extends UserCentreTestSupport {

    /**
     * Blocks until the bind row's subtitle is non-empty. Without this wait, the first assertion
     * could read the subtitle before the bind state has come back from the server.
     */
    static AccountAndSecurityActivity open(String userId) throws InterruptedException {
        signIn(userId);
        AccountAndSecurityActivity activity = Robolectric.buildActivity(AccountAndSecurityActivity.class).setup().get();
        waitFor(() -> !activity.getBindWechatMenu().getSubTitle().isEmpty());
        return activity;
    }

    /**
     * The latest shown dialog must be an AlertDialog: another dialog type fails the cast, and no
     * dialog at all fails assertNotNull.
     */
    static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void unbindWechatAfterConfirming() throws Exception {
        server.userCentre.weixin.put("9001", "wx-openid-9001");
        AccountAndSecurityActivity activity = open("9001");
        assertEquals("已绑定", activity.getBindWechatMenu().getSubTitle());
        assertEquals("修改", ((com.privinia.client.android.module_user.ui.views.SettingItemView) activity.findViewById(R.id.menu_change_password)).getSubTitle());

        activity.getBindWechatMenu().performClick();
        confirm();
        waitFor(() -> "未绑定".equals(activity.getBindWechatMenu().getSubTitle()));
        // Unbinding leaves an empty string in the map rather than removing the key, so get returns
        // "" and not null.
        assertEquals("", server.userCentre.weixin.get("9001"));
        assertEquals("解除绑定成功", ToastUtils.lastMessage);
    }

    @Test
    public void unboundWechatNeedsTheWechatApp() throws Exception {
        // User 9002 has no entry in the map, so the row shows the unbound state. With no WeChat
        // client present in the test environment, the click ends at this toast instead of starting
        // a sign-in.
        AccountAndSecurityActivity activity = open("9002");
        assertEquals("未绑定", activity.getBindWechatMenu().getSubTitle());
        activity.getBindWechatMenu().performClick();
        assertEquals("未检测到微信客户端，请安装后重试", ToastUtils.lastMessage);
    }

    @Test
    public void bindingAWechatBoundElsewhereMovesItAfterConfirming() throws Exception {
        server.userCentre.weixin.put("9001", "wx-openid-9001");
        server.userCentre.weixin.put("9003", "");
        AccountAndSecurityActivity activity = open("9003");
        // WeChat's sign-in answers for the account that 9001 has bound
        SocialAuthResultBean auth = new SocialAuthResultBean();
        auth.openId = "wx-openid-9001";
        auth.accessToken = "wx-token";
        // Calling the callback directly sends the bind request as if WeChat had answered with the
        // openid that 9001 holds.
        new AccountSocialAuthCallback(activity).onSuccess(1, auth);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The first bind request carries is_unbind_old=0. Because the openid is already held by
        // another account, the app shows a dialog instead of finishing the bind.
        assertEquals("0", server.lastCall("/v1/user/bind/index").param("is_unbind_old"));

        confirm();
        waitFor(() -> "已绑定".equals(activity.getBindWechatMenu().getSubTitle()));
        // Confirming resends the bind with is_unbind_old=1, which moves the openid: 9003 receives
        // it and 9001's entry is cleared to "".
        assertEquals("1", server.lastCall("/v1/user/bind/index").param("is_unbind_old"));
        assertEquals("wx-openid-9001", server.userCentre.weixin.get("9003"));
        assertEquals("", server.userCentre.weixin.get("9001"));
    }

    @Test
    public void passwordOpensItsPage() throws Exception {
        AccountAndSecurityActivity activity = open("9002");
        activity.findViewById(R.id.menu_change_password).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaasHybridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.portal.example/h5/setup/password", next.getStringExtra("url"));
    }
}

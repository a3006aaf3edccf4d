/*
 * Process-wide entry point for login. init2 builds a single instance whose constructor saves the
 * supplied configuration into a named device cache and initializes OneLoginHelper; getInstance
 * then returns it. The login, loginThirdParty, bindMobile and loginWithClientApp methods each
 * start a screen for result through a headless ActivityResultDispatcherFragment found or added
 * under one shared tag, and hand the outcome to a listener that turns the result code into
 * callback calls. The three login methods first report success at once when UserAccount already
 * has a logged-in user. logout clears the stored user and broadcasts a logout event.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.geetest.onelogin.OneLoginHelper;
import com.privinia.core.zzcache.MCacheImpl;
import com.privinia.saas.login.data.ZDMUserConfig;
import com.privinia.saas.login.zlogin.AssistActivity;
import com.privinia.saas.login.zlogin.LoginActivity;
import com.privinia.saas.login.zlogin.MobileBindActivity;
import com.privinia.saas.login.zlogin.ThirdPartyLoginActivity;

import app.sdk.account.login.callback.LoginActionListener;
import app.login.listener.LoginCallback;
import app.common.saas.login.event.LoginEvent;
import app.sdk.router.result.ActivityResultDispatcherFragment;
import app.sdk.router.result.ActivityRouter;
import app.sdk.share.sheet.util.image.BitmapUtils;
import app.account.UserAccount;
import app.util.ToastUtils;
import device.DeviceInfo;

public class LoginManager
{
    /**
     * Volatile so that the double-checked locking in init2 publishes a fully constructed instance
     * to other threads.
     */
    public volatile static LoginManager instance;

    /**
     * Holds the application context rather than the passed one, so the long-lived singleton keeps
     * no reference to an Activity.
     */
    public Context context;

    public LoginManager(@NonNull Context context, ZDMUserConfig zdmUserConfig)
    {
        this.context = context.getApplicationContext();
        if (null != zdmUserConfig)
        {
            // Each configuration value goes into the same named cache; the constructor and
            // loginWithClientApp read the values back from there, not from zdmUserConfig.
            new MCacheImpl("key_saas_login_config_follow_device_cache").putInt("key_saas_application_icon", zdmUserConfig.getApplicationIcon());
            new MCacheImpl("key_saas_login_config_follow_device_cache").putString("key_saas_project_id", zdmUserConfig.getProjectId());
            new MCacheImpl("key_saas_login_config_follow_device_cache").putString("key_geetest_onelogin_app_id", zdmUserConfig.getGeeTestOneLoginAppId());
            new MCacheImpl("key_saas_login_config_follow_device_cache").putString("key_onelogin_dialog_title", zdmUserConfig.getOneloginDialogTitle());
            // The agreement and policy entries are written only when non-empty, so an empty value
            // leaves any entry cached earlier in place.
            if (!TextUtils.isEmpty(zdmUserConfig.getAppUserAgreementTitle()))
            {
                new MCacheImpl("key_saas_login_config_follow_device_cache").putString("key_user_agreement_title", zdmUserConfig.getAppUserAgreementTitle());
            }
            if (!TextUtils.isEmpty(zdmUserConfig.getAppUserAgreementUrl()))
            {
                new MCacheImpl("key_saas_login_config_follow_device_cache").putString("key_user_agreement_url", zdmUserConfig.getAppUserAgreementUrl());
            }
            if (!TextUtils.isEmpty(zdmUserConfig.getAppInformationProtectionPolicyTitle()))
            {
                new MCacheImpl("key_saas_login_config_follow_device_cache").putString("key_information_protection_policy_title", zdmUserConfig.getAppInformationProtectionPolicyTitle());
            }
            if (!TextUtils.isEmpty(zdmUserConfig.getAppInformationProtectionPolicyUrl()))
            {
                new MCacheImpl("key_saas_login_config_follow_device_cache").putString("key_information_protection_policy_url", zdmUserConfig.getAppInformationProtectionPolicyUrl());
            }
        }
        // Read back from the cache instead of the config, so when zdmUserConfig is null the id
        // stored by an earlier run is used, or "" if none was ever stored.
        String appId = new MCacheImpl("key_saas_login_config_follow_device_cache").getString("key_geetest_onelogin_app_id", "");
        OneLoginHelper.with().setLogEnable(true).init(this.context, appId).register(appId);
    }

    /**
     * Creates the singleton on the first call only; later calls return at once and their context
     * and config are ignored. The outer null check skips the lock once the instance exists, and
     * the inner one stops two threads that both passed it from constructing twice.
     */
    public static void init2(@NonNull Context context, ZDMUserConfig zdmUserConfig)
    {
        if (null == instance)
        {
            synchronized (LoginManager.class)
            {
                if (null == instance)
                {
                    instance = new LoginManager(context, zdmUserConfig);
                }
            }
        }
    }

    public static LoginManager getInstance()
    {
        if (null == instance)
        {
            // Thrown until init2 has run, so init2 must be called before any use of the manager.
            throw new RuntimeException("ZDMLoginManager not init.");
        }
        return instance;
    }

    /**
     * 执行登录
     */
    public void login(@NonNull FragmentActivity activity, LoginCallback callback)
    {
        // Already logged in: report success with the stored user info and start no screen; the
        // callback may be null.
        if (UserAccount.isLoggedIn())
        {
            if (null != callback)
                callback.onLoginSuccess(UserAccount.getUserInfo());
            return;
        }

        Intent intent = new Intent(activity, LoginActivity.class);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        //为了避免Fragment重复添加，使用findFragmentByTag先获取Fragment
        ActivityResultDispatcherFragment activityResultDispatcherFragment =
                (ActivityResultDispatcherFragment) fragmentManager.findFragmentByTag(
                        "tag_fragment_dispatcher_router");
        if (activityResultDispatcherFragment == null)
        {
            activityResultDispatcherFragment = new ActivityResultDispatcherFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(activityResultDispatcherFragment,
                    "tag_fragment_dispatcher_router");
            transaction.commit();
            // commit only schedules the transaction; executing pending transactions attaches the
            // fragment now, so startForResult below can use it within the same call.
            fragmentManager.executePendingTransactions();
        }

        UserLoginListener listener = new UserLoginListener(this, callback);
        // UserLoginListener receives the LoginActivity result and turns it into onLoginSuccess or
        // onLoginCancel on the callback; the request key is empty.
        activityResultDispatcherFragment.startForResult(intent, new ActivityRouter.ActivityResultRequest("", listener));
    }

    /**
     * 第三方登录
     */
    public void loginThirdParty(@NonNull FragmentActivity activity, LoginCallback callback)
    {
        // Same flow as login, but it opens ThirdPartyLoginActivity and reports through
        // ThirdPartyLoginListener.
        if (UserAccount.isLoggedIn())
        {
            if (null != callback)
                callback.onLoginSuccess(UserAccount.getUserInfo());
            return;
        }

        Intent intent = new Intent(activity, ThirdPartyLoginActivity.class);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        //为了避免Fragment重复添加，使用findFragmentByTag先获取Fragment
        ActivityResultDispatcherFragment activityResultDispatcherFragment =
                (ActivityResultDispatcherFragment) fragmentManager
                        .findFragmentByTag("tag_fragment_dispatcher_router");
        if (activityResultDispatcherFragment == null)
        {
            activityResultDispatcherFragment = new ActivityResultDispatcherFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(activityResultDispatcherFragment,
                    "tag_fragment_dispatcher_router");
            transaction.commit();
            fragmentManager.executePendingTransactions();
        }

        ThirdPartyLoginListener listener = new ThirdPartyLoginListener(this, callback);
        activityResultDispatcherFragment.startForResult(intent, new ActivityRouter.ActivityResultRequest("", listener));
    }

    /**
     * 手机绑定
     */
    public void bindMobile(@NonNull FragmentActivity activity, LoginActionListener callback)
    {

        // Unlike the login methods, binding does not check the login state and always opens
        // MobileBindActivity; the result reaches the callback through MobileBindListener as
        // onSuccess or onCancel.
        Intent intent = new Intent(activity, MobileBindActivity.class);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        //为了避免Fragment重复添加，使用findFragmentByTag先获取Fragment
        ActivityResultDispatcherFragment activityResultDispatcherFragment =
                (ActivityResultDispatcherFragment) fragmentManager
                        .findFragmentByTag("tag_fragment_dispatcher_router");
        if (activityResultDispatcherFragment == null)
        {
            activityResultDispatcherFragment = new ActivityResultDispatcherFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(activityResultDispatcherFragment,
                    "tag_fragment_dispatcher_router");
            transaction.commit();
            fragmentManager.executePendingTransactions();
        }

        MobileBindListener listener = new MobileBindListener(this, callback);
        activityResultDispatcherFragment.startForResult(intent, new ActivityRouter.ActivityResultRequest("", listener));
    }

    /**
     * 执行登出
     */
    public void logout()
    {
        // The user is cleared before the event is posted, so subscribers that react to LOGOUT
        // already see the logged-out state.
        UserAccount.clearUser();
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGOUT));
    }

    /**
     * 通过客户端APP登录
     */
    public void loginWithClientApp(@NonNull FragmentActivity activity, LoginCallback callback)
    {
        // Short-circuits on an existing login in the same way as the other login methods.
        if (UserAccount.isLoggedIn())
        {
            if (null != callback)
                callback.onLoginSuccess(UserAccount.getUserInfo());
            return;
        }
        //客户端APP是否安装
        boolean clientAppInstalled = false;
        try
        {
            // getPackageInfo throws NameNotFoundException when the client app's package is not
            // installed, which leaves the flag false.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo("com.privinia.client.android", 0);
            if (null != packageInfo)
            {
                clientAppInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException ignore)
        {
            clientAppInstalled = false;
        }
        String msg = "isClientInstalled() installed=" + clientAppInstalled;
        if (!clientAppInstalled)
        {
            // Not installed: show a toast and report cancel without starting any screen.
            ToastUtils.showToast(activity, "请安装最新版优选好物APP");
            if (null != callback)
                callback.onLoginCancel();
            return;
        }

        //客户端APP open sdk version
        int openSDKVersionCode = 0;
        // Any failure here, including a missing package or a null metaData bundle, leaves the
        // version at 0 and therefore unsupported.
        try
        {
            ApplicationInfo applicationInfo = activity.getPackageManager()
                    .getApplicationInfo("com.privinia.client.android", PackageManager.GET_META_DATA);
            openSDKVersionCode = applicationInfo.metaData.getInt("com.privinia.client.android.BuildInfo.OPEN_SDK_VERSION", 0);
        } catch (Exception ignore)
        {
        }
        // The client app must declare an open SDK version of at least 2; for example, a declared
        // 1, or no declaration at all (0), ends with a toast and onLoginCancel.
        boolean support = openSDKVersionCode >= 2;
        if (!support)
        {
            ToastUtils.showToast(activity, "请升级优选好物到最新版");
            if (null != callback)
                callback.onLoginCancel();
            return;
        }

        //开始与客户端APP进行登录交互
        Intent intent = new Intent(activity, AssistActivity.class)
                .putExtra("key_sdk_action", "key_sdk_action_login");
        // The icon resource id is the application icon the constructor cached; the default 0
        // applies if none was cached.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), new MCacheImpl("key_saas_login_config_follow_device_cache").getInt("key_saas_application_icon", 0));
        intent.putExtra("key_intent_data_application_name", UserAccount.getAppName((Context) activity));
        // The icon is sent as PNG bytes produced by BitmapUtils.bitmapToBytes; the size argument
        // is computed as a long because its last factor is 1024L.
        intent.putExtra("key_intent_data_application_icon", BitmapUtils.bitmapToBytes(bitmap, 0, 400 * 1024 * 1024L, Bitmap.CompressFormat.PNG, false));
        // The project id and the icon above both come from the cache the constructor filled, with
        // empty or 0 defaults.
        intent.putExtra("key_intent_data_application_project_id", new MCacheImpl("key_saas_login_config_follow_device_cache").getString("key_saas_project_id", ""));
        intent.putExtra("key_intent_data_application_device_id", DeviceInfo.getDeviceId(activity));
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        //为了避免Fragment重复添加，使用findFragmentByTag先获取Fragment
        ActivityResultDispatcherFragment activityResultDispatcherFragment =
                (ActivityResultDispatcherFragment) fragmentManager
                        .findFragmentByTag("tag_fragment_dispatcher_router");
        if (activityResultDispatcherFragment == null)
        {
            activityResultDispatcherFragment = new ActivityResultDispatcherFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(activityResultDispatcherFragment,
                    "tag_fragment_dispatcher_router");
            transaction.commit();
            fragmentManager.executePendingTransactions();
        }

        // AssistLoginListener reads the user info returned by AssistActivity and reports success
        // or cancel to the callback.
        AssistLoginListener listener = new AssistLoginListener(this, callback);
        activityResultDispatcherFragment.startForResult(intent, new ActivityRouter.ActivityResultRequest("", listener));
    }

}

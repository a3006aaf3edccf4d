/*
 * Central entry for authorization and sharing: init builds a singleton from string resources, and
 * authorize and share check the chosen platform, show an alert and call onError when its app is
 * missing, then post an AuthLaunchTask or ShareLaunchTask to the activity's UI thread with the
 * matching intermediate activity class. It also creates the WeChat and QQ SDK objects on demand,
 * keeping them behind weak references, and registers a receiver that re-registers the WeChat app
 * id on refresh broadcasts. getInstance throws until init has run, and ShareDataTask reads this
 * object's config and shareListener.
 */
package share.sheet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;

import androidx.fragment.app.FragmentActivity;

import com.sina.weibo.sdk.WbSdk;
import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean;
import com.privinia.client.android.socialsdk.platforms.qq.QQSocialSDKIntermediateActivity;
import com.privinia.client.android.socialsdk.platforms.wechat.WeChatSocialSDKIntermediateActivity;
import com.privinia.client.android.socialsdk.platforms.weibo.WeiboSocialSDKIntermediateActivity;
import com.privinia.client.sharesdk.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import share.sheet.listener.AuthCallback;
import share.sheet.listener.ShareCallback;
import share.sheet.platform.wechat.WeChatCallbackHub;
import share.sheet.ui.AlertHelper;

import java.io.File;
import java.lang.ref.WeakReference;

public class SocialFeaturesManager {

    /**
     * volatile so the double-checked init publishes a fully built manager to other threads.
     */
    public static volatile SocialFeaturesManager instance;

    public SocialFeaturesManager(Context context) {
        appContext = context.getApplicationContext();
        // config has no initializer, so it is still null here and the defaults from resources are
        // always built on construction.
        if (null == config) {//使用默认配置,其实就是 res 里获取 appId 等信息，提供的便捷方式
            SocialConfig.WeChatConfig weChatConfig = new SocialConfig.WeChatConfig(appContext.getString(R.string.wx_app_id), appContext.getString(R.string.wx_app_key));
            SocialConfig.WeiboConfig weiboConfig = new SocialConfig.WeiboConfig(appContext.getString(R.string.wb_app_id), appContext.getString(R.string.wb_redirect_url), appContext.getString(R.string.wb_scope));
            SocialConfig.QqConfig qqConfig = new SocialConfig.QqConfig(appContext.getString(R.string.qq_app_id));
            config = new SocialConfig(weChatConfig, weiboConfig, qqConfig);

            // Preset a cache path: the external pictures directory, falling back to the files directory.
            File externalFilesDir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // getExternalFilesDir returns null when external storage is not available, so the
            // internal files directory is used instead.
            if (null == externalFilesDir) {
                externalFilesDir = appContext.getFilesDir();
            }

            // Preset cache path.
            config.cachePath = null == externalFilesDir ? "" : externalFilesDir.getPath();
        }
    }

    //常规 double check.
    public static void init(Context context) {
        // The outer check avoids taking the lock once the instance exists; the inner one stops two
        // racing threads from each building a manager.
        if (null == instance) {
            synchronized (SocialFeaturesManager.class) {
                if (null == instance) {
                    instance = new SocialFeaturesManager(context);
                }
            }
        }
    }

    /**
     * 请必须在使用前 调用 {@link SocialFeaturesManager#init(Context)} 对 SDK 进行初始化，获取单例，强制使用 default 配置
     *
     * @return 单例
     */
    public static SocialFeaturesManager getInstance() {
        // Only init creates the instance, so a call before it throws instead of returning null.
        if (null == instance) {
            throw new RuntimeException("SocialFeaturesManager not init.");
        }
        return instance;
    }

    public WeakReference<Tencent> tencentRef;
    public WeakReference<IWXAPI> wxApiRef;

    public BroadcastReceiver wxRefreshReceiver;
    public Context appContext;

    // outer config
    public SocialConfig config;

    // share callback.
    public ShareCallback shareListener;//全局的分享监听，单次分享的监听未处理时回调


    /**
     * Synchronized so concurrent callers build one API object per cleared reference. The object is
     * held only weakly, so after it is collected the next call creates and registers a new one;
     * with no WeChat config this returns null.
     */
    public synchronized IWXAPI getWxApi() {
        if (null == wxApiRef || null == wxApiRef.get()) {
            if (null != config && null != config.wxConfig) {
                IWXAPI wxApi = WXAPIFactory.createWXAPI(appContext, config.wxConfig.appId, true);
                wxApi.registerApp(config.wxConfig.appId);

                // 注册广播接收者,接受微信通过 Intent（com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP) 发送的通知, registerApp 以刷新微信 wxApi
                if(null == wxRefreshReceiver){
                    // The receiver is registered once for the manager's lifetime, even when the
                    // API object is rebuilt later.
                    wxRefreshReceiver = new WxRefreshReceiver(this);
                    appContext.getApplicationContext().registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
                }

                wxApiRef = new WeakReference<>(wxApi);
            }
        }
        return null != wxApiRef ? wxApiRef.get() : null;
    }

    public synchronized Tencent getTencent() {
        if (null == tencentRef || null == tencentRef.get()) {
            if (null != config && null != config.qqConfig) {
                // The file provider authority is built from the package name; for example
                // com.example.app gives com.example.app.fileprovider.
                Tencent tencent = Tencent.createInstance(config.qqConfig.appId, appContext, appContext.getPackageName() + ".fileprovider");

                tencentRef = new WeakReference<>(tencent);
            }
        }

        return null != tencentRef ? tencentRef.get() : null;
    }

    /**
     * @param activity best is activity
     * @param authBean 授权请求，其中的安装校验模式不为 0 时会覆盖 {@link SocialFeaturesManager#config} 的配置
     * @param listener 授权回调，不能为空
     */
    public void authorize(@NonNull FragmentActivity activity, @NonNull SocialAuthReqBean authBean, @NonNull AuthCallback listener) {

        if (null == listener) {
            throw new RuntimeException("SocialAuthListener can not be null.");
        }

        // Example: with config mode 2, a request mode of 0 keeps 2 and the app install is checked,
        // while a request mode of 1 skips the check.
        int installMode = config.installCheckMode;
        if (authBean.getInstallCheckMode() != 0) {
            installMode = authBean.getInstallCheckMode();
        }
        // Without an activity nothing can be launched or alerted, so the listener gets onError at
        // once.
        if (null == activity) {
            listener.onError(authBean.getPlatform());
            return;
        }

        // Platform codes use the same mapping as isPlatformInstalled: 1 WeChat, 2 Weibo, 3 QQ; any
        // other code is an error.
        switch ( authBean.getPlatform() ) {
            case 2: // 微博
                // Only mode 2 checks installation; a missing app shows an alert and ends with
                // onError without launching anything.
                if (2 == installMode && !isPlatformInstalled(activity, authBean.getPlatform())) {
                    AlertHelper.show(activity, activity.getString(R.string.alert_auth_not_install_weibo), 14.0F);
                    listener.onError(authBean.getPlatform());
                    break;
                }
                startAuthActivity(activity, authBean, listener, WeiboSocialSDKIntermediateActivity.class);
                break;
            case 1: // 微信
                if (2 == installMode && !isPlatformInstalled(activity, authBean.getPlatform())) {
                    AlertHelper.show(activity, activity.getString(R.string.alert_auth_not_install_wechat), 14.0F);
                    listener.onError(authBean.getPlatform());
                    break;
                }
                startAuthActivity(activity, authBean, listener, WeChatSocialSDKIntermediateActivity.class);
                break;
            case 3: // QQ
                if (2 == installMode && !isPlatformInstalled(activity, authBean.getPlatform())) {
                    AlertHelper.show(activity, activity.getString(R.string.alert_auth_not_install_qq), 14.0F);
                    listener.onError(authBean.getPlatform());
                    break;
                }
                startAuthActivity(activity, authBean, listener, QQSocialSDKIntermediateActivity.class);
                break;
            default:
                listener.onError(authBean.getPlatform());
                break;
        }
    }

    public void share(@NonNull FragmentActivity activity, @NonNull ContentShareBaseBean shareBean, @NonNull ShareCallback listener) {
        if (null == listener) {
            throw new RuntimeException("SocialAuthListener can not be null.");
        }

        if (null == activity) {
            listener.onError(shareBean.getSharePlatform());
            return;
        }

        // Share names map to install codes: the three wx_ names to 1, qq_session and qq_zone to 3,
        // wb to 2. Unlike authorize, installation is always checked here, whatever
        // installCheckMode says.
        switch ( shareBean.getSharePlatform() ) {
            case "wx_session":
            case "wx_timeline":
            case "wx_favorite":
                if (!isPlatformInstalled(activity, 1)) {
                    AlertHelper.show(activity, activity.getString(R.string.alert_share_not_install_wechat), 14.0F);
                    listener.onError(shareBean.getSharePlatform());
                    break;
                }
                //Returns whether the client supports the file provider.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    if(!WeChatCallbackHub.getInstance().isFileProviderSupported(activity)){
                        AlertHelper.show(activity, activity.getString(R.string.alert_share_wechat_client_no_support_fileprovider), 14.0F);
                        listener.onError(shareBean.getSharePlatform());
                        break;
                    }
                }
                startShareActivity(activity, shareBean, listener, WeChatSocialSDKIntermediateActivity.class);
                break;
            case "qq_session":
            case "qq_zone":
                if (!isPlatformInstalled(activity, 3)) {
                    AlertHelper.show(activity, activity.getString(R.string.alert_share_not_install_qq), 14.0F);
                    listener.onError(shareBean.getSharePlatform());
                    break;
                }
                startShareActivity(activity, shareBean, listener, QQSocialSDKIntermediateActivity.class);
                break;
            case "wb":
                if (!isPlatformInstalled(activity, 2)) {
                    AlertHelper.show(activity, activity.getString(R.string.alert_share_not_install_weibo), 14.0F);
                    listener.onError(shareBean.getSharePlatform());
                    break;
                }
                startShareActivity(activity, shareBean, listener, WeiboSocialSDKIntermediateActivity.class);
                break;
            default:
                listener.onError(shareBean.getSharePlatform());
                break;
        }
    }

    public final void startShareActivity(FragmentActivity activity, ContentShareBaseBean shareBean, ShareCallback listener, Class<?> target) {
        // Posting to the UI thread lets callers share from any thread; the launch task then moves
        // data preparation onto the share pool.
        activity.runOnUiThread(new ShareLaunchTask(this, activity, target, shareBean, listener));
    }

    public final void startAuthActivity(FragmentActivity activity, SocialAuthReqBean authBean, AuthCallback listener, Class<?> target) {
        // Same posting for authorization, whose launch task runs entirely on the UI thread.
        activity.runOnUiThread(new AuthLaunchTask(this, activity, target, authBean, listener));
    }

    /**
     * Checks use the application context. For codes 1 and 3 the SDK object is first obtained
     * through getWxApi or getTencent, and a null object counts as not installed; unknown codes
     * give false.
     */
    public boolean isPlatformInstalled(Activity activity, int platformCode) {
        switch ( platformCode ) {
            case 2: // 微博
                return WbSdk.isWbInstall(appContext);
            case 1: // 微信
                IWXAPI wxApi = getWxApi();
                return null != wxApi && wxApi.isWXAppInstalled();
            case 3: // QQ
                Tencent qqApi = getTencent();
                return null != qqApi && qqApi.isQQInstalled(appContext);
        }
        return false;
    }
}

package share.sheet.listener;

import com.privinia.client.android.socialsdk.bean.SocialAuthResultBean;

/**
 * Told how one sign-in on a platform (1 WeChat, 2 Weibo, 3 QQ) ended.
 */
public interface AuthCallback {
    void onSuccess(int platform, SocialAuthResultBean result);

    /**
     * onError carries no detail; only the platform code is known.
     */
    void onError(int platform);

    void onCancel(int platform);
}

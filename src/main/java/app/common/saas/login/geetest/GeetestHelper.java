/*
 * Wraps the Geetest GT3 captcha SDK for the login screens. The constructor creates a
 * GT3GeetestUtils for the activity and registers one GT3Listener that forwards each SDK event to
 * the caller's GeetestCallback. A button click maps to onStart, and closing passes the SDK's close
 * code to onCancel. Failure passes the SDK's error bean, and success passes the raw result string.
 */
package app.common.saas.login.geetest;

import androidx.fragment.app.FragmentActivity;

import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.privinia.saas.login.data.DialogResultBean;

import app.util.JsonUtils;

/**
 * Runs the Geetest captcha for a login request that the server answered with 110110 and hands the
 * outcome to the callback: the captcha passed (its values, to retry the request with), closed, or
 * failed.
 */
public class GeetestHelper {
    public final GT3GeetestUtils geetestUtils;
    public final GeetestCallback callback;

    public GeetestHelper(FragmentActivity activity, GeetestCallback callback) {
        this.callback = callback;
        geetestUtils = new GT3GeetestUtils(activity);
        // init runs in the constructor, so the listener is in place before any captcha can start.
        geetestUtils.init(new GT3Listener() {
            @Override
            public void onButtonClick() {
                callback.onStart();
            }

            @Override
            public void onDialogResult(String result) {
                // Only this event is parsed, from JSON into a DialogResultBean; the others pass
                // the SDK's values through unchanged.
                callback.onDialogResult(JsonUtils.fromJson(result, DialogResultBean.class));
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(GT3ErrorBean errorBean) {
                callback.onError(errorBean);
            }

            @Override
            public void onClosed(int num) {
                callback.onCancel(num);
            }
        });
    }

    public interface GeetestCallback {
        void onSuccess(String result);

        void onStart();

        void onError(GT3ErrorBean gt3ErrorBean);

        void onDialogResult(DialogResultBean obj);

        void onCancel(int type);

        void onFailure(int errorCode, String errorMsg);
    }
}

/*
 * One-tap SDK listener. A privacy link opens in the in-app web page, and the SDK result closes the
 * auth page and, on success, exchanges its token for a login. The exchange keeps one live request
 * in the manager's field, disposing the earlier one first, and also registers it in the manager's
 * composite. The reply goes to the manager on the main thread, and a failure goes to the one-tap
 * error handler.
 */
package app.login.callback;

import android.app.Activity;
import android.content.Intent;

import app.login.api.LoginApi;
import app.login.listener.LoginCallback;
import app.network.ApiClient;
import app.util.JsonUtils;
import app.util.ToastUtils;

import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.privinia.core.zzhybrid.HybridActivity;
import com.privinia.saas.login.R;
import com.privinia.saas.login.apiserviceimp.LoginWithOneLoginManager;
import com.privinia.saas.login.data.GeetestOneLoginResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class OneLoginListener extends AbstractOneLoginListener {

    public final Activity activity;
    public final LoginWithOneLoginManager manager;
    public final LoginCallback listener;

    public OneLoginListener(LoginWithOneLoginManager manager, Activity activity, LoginCallback listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPrivacyClick(String condition, String url) {
        // The web page gets the link plus flags for user agent and menu display.
        Intent intent = new Intent(activity, HybridActivity.class);
        intent.putExtra("url", url);
        // The cast picks the String overload of putExtra, since a bare null would be ambiguous.
        intent.putExtra("ua", (String) null);
        intent.putExtra("allowDisplayMenu", true);
        activity.startActivity(intent);
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        // The auth page is dismissed on every result, before parsing, whether or not login
        // succeeded.
        OneLoginHelper.with().dismissAuthActivity();

        GeetestOneLoginResponse loginResponse = JsonUtils.fromJson(jsonObject.toString(), GeetestOneLoginResponse.class);
        // A reply that cannot be parsed or reports failure hides loading and shows the one-tap
        // error toast; the listener must be non-null for that path.
        if (loginResponse != null && loginResponse.isSuccess()) {
            login(loginResponse.getProcess_id(), loginResponse.getToken(), loginResponse.getAuthcode());
        } else {
            listener.hideLoading();
            ToastUtils.showToastResource(activity, R.string.alert_onelogin_error);
        }
    }

    /** Exchanges the carrier token (with the SDK's process id and authcode where it gave them) for a login. */
    public void login(String processId, String token, String authcode) {
        // Cancel any pending one-login request before starting a new one
        if (manager.loginDisposable != null) {
            manager.loginDisposable.dispose();
        }
        // The new request replaces the field, so the next login call can dispose it; the result is
        // handed to manager.onTokenResult on the main thread.
        manager.loginDisposable = ApiClient.create(LoginApi.class, "https://api.service.example/v1/user/")
                .oneLoginGeetest(processId, token, authcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> manager.onTokenResult(listener, activity, response),
                        new OneLoginErrorHandler(manager, listener, activity));
        // Added to the manager's composite as well, so clearing the composite also ends this
        // request.
        manager.compositeDisposable.add(manager.loginDisposable);
    }
}

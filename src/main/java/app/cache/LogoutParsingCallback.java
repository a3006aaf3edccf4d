/*
 * Works like LogoutCallback, but results that are not BaseBean are also checked: they are
 * serialised to JSON and read back as a BaseBean to find the logout flag.
 */
package app.cache;

import com.privinia.core.compat.common.bean.BaseBean;

import app.base.App;

import http.HttpCallback;

import io.reactivex.subjects.BehaviorSubject;

import app.account.UserAccount;

import app.util.JsonUtils;

public class LogoutParsingCallback implements HttpCallback {
    public final BehaviorSubject emitter;

    public LogoutParsingCallback(ApiClient client, BehaviorSubject emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onFailure(int code, String message) {
        this.emitter.onError(new Throwable(message));
    }

    @Override
    public void onSuccess(Object obj) {
        // A BaseBean with logout equal to 1 ends the session and emits nothing.
        if (obj instanceof BaseBean) {
            if (((BaseBean) obj).getLogout() == 1) {
                UserAccount.logout(App.instance, true);
                return;
            }
            this.emitter.onNext(obj);
            return;
        }
        // For other results the value is emitted in finally, so it reaches the subscriber even
        // when the JSON round trip fails or logout is triggered.
        try {
            BaseBean baseBean = JsonUtils.fromJson(JsonUtils.toJson(obj), BaseBean.class);
            if (baseBean != null) {
                if (baseBean.getLogout() == 1) {
                    UserAccount.logout(App.instance, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.emitter.onNext(obj);
        }
    }
}

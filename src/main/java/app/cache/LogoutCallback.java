/*
 * HTTP callback that feeds results into a BehaviorSubject, after first checking BaseBean results
 * for the logout flag.
 */
package app.cache;

import com.privinia.core.compat.common.bean.BaseBean;

import app.base.App;

import http.HttpCallback;

import io.reactivex.subjects.BehaviorSubject;

import app.account.UserAccount;

public class LogoutCallback implements HttpCallback {
    public final BehaviorSubject emitter;

    public LogoutCallback(ApiClient client, BehaviorSubject emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onFailure(int code, String message) {
        // The HTTP code is dropped; only the message reaches the subscriber.
        this.emitter.onError(new Throwable(message));
    }

    @Override
    public void onSuccess(Object obj) {
        // When logout equals 1 the user is logged out and the subject receives neither a value nor
        // an error; other results pass straight through.
        if (obj instanceof BaseBean) {
            if (((BaseBean) obj).getLogout() == 1) {
                UserAccount.logout(App.instance, true);
                return;
            }
            this.emitter.onNext(obj);
            return;
        }
        this.emitter.onNext(obj);
    }
}

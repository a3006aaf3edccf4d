/*
 * Observer for user actions that logs the user out when a response carries logout equal to 1.
 * Errors, completion and the subscription are ignored.
 */
package app.cache;

import com.privinia.core.compat.common.bean.BaseBean;

import app.base.App;

import app.account.UserAccount;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LogoutObserver implements Observer<BaseBean> {

    public LogoutObserver(UserRepository userRepo) {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(BaseBean baseBean) {
        // Null responses are skipped.
        if (baseBean != null && baseBean.getLogout() == 1) {
            UserAccount.logout(App.instance, true);
        }
    }
}

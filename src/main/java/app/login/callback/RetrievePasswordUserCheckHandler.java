/*
 * Success consumer for a retrieval-flow user-check reply. It passes the reported user type to the
 * listener and ignores every other reply.
 */
package app.login.callback;

import android.text.TextUtils;

import app.login.listener.UserCheckListener;

import com.privinia.saas.login.apiserviceimp.RetrievePasswordManager;
import com.privinia.saas.login.data.UserCheckBean;

import io.reactivex.functions.Consumer;

public class RetrievePasswordUserCheckHandler implements Consumer<Object> {

    public final UserCheckListener callback;

    public RetrievePasswordUserCheckHandler(RetrievePasswordManager manager, UserCheckListener callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object userCheckBeanObservable) throws Exception {
        // Despite its name, the argument is the emitted reply itself; the unchecked cast throws
        // for any other type, ending the subscription as an error.
        UserCheckBean checkBean = (UserCheckBean) userCheckBeanObservable;
        // Only a successful reply with data and a non-empty type reaches the listener; for
        // example, a success whose type is "" produces no call.
        if (checkBean != null && checkBean.isSuccess() &&
                checkBean.getData() != null && !TextUtils.isEmpty(checkBean.getData().getType())) {
            callback.onUserTypeChecked(checkBean.getData().getType());
        }
    }
}

/*
 * Success consumer for a password-flow user-check reply. It forwards the reported user type to the
 * listener and does nothing otherwise.
 */
package app.login.callback;

import android.text.TextUtils;

import app.login.listener.UserCheckListener;

import com.privinia.saas.login.apiserviceimp.LoginWithPasswordManager;
import com.privinia.saas.login.data.UserCheckBean;

import io.reactivex.functions.Consumer;

public class LoginPasswordUserCheckHandler implements Consumer<Object> {

    public final UserCheckListener callback;

    public LoginPasswordUserCheckHandler(LoginWithPasswordManager manager, UserCheckListener callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast is unchecked; a value of another type throws here and ends the subscription as
        // an error.
        UserCheckBean checkBean = (UserCheckBean) o;
        // The listener is called only for a successful reply with data and a non-empty type; a
        // failed reply, missing data or an empty type is silently dropped.
        if (checkBean != null && checkBean.isSuccess() &&
                checkBean.getData() != null && !TextUtils.isEmpty(checkBean.getData().getType())) {
            callback.onUserTypeChecked(checkBean.getData().getType());
        }
    }
}

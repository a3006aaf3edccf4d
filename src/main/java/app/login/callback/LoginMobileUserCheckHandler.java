/*
 * Success consumer for a mobile user-check reply. It passes the reported user type to the listener
 * and does nothing for any other reply.
 */
package app.login.callback;

import android.text.TextUtils;

import app.login.listener.UserCheckListener;

import com.privinia.saas.login.apiserviceimp.LoginWithMobileManager;
import com.privinia.saas.login.data.UserCheckBean;

import io.reactivex.functions.Consumer;

public class LoginMobileUserCheckHandler implements Consumer<Object> {

    public final UserCheckListener callback;

    public LoginMobileUserCheckHandler(LoginWithMobileManager manager, UserCheckListener callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The value is cast unchecked, so anything that is not a UserCheckBean throws here and
        // ends the subscription as an error.
        UserCheckBean checkBean = (UserCheckBean) o;
        // Only a successful reply with data and a non-empty type reaches the listener; for
        // example, success with type "" or any failed reply triggers no call.
        if (checkBean != null && checkBean.isSuccess() &&
                checkBean.getData() != null && !TextUtils.isEmpty(checkBean.getData().getType())) {
            callback.onUserTypeChecked(checkBean.getData().getType());
        }
    }
}

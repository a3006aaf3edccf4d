/*
 * Error consumer that discards every throwable, so a failed mobile request ends silently instead
 * of reaching RxJava's global error handler.
 */
package app.login.callback;

import com.privinia.saas.login.apiserviceimp.LoginWithMobileManager;

import io.reactivex.functions.Consumer;

public class LoginMobileIgnoreError implements Consumer<Throwable> {

    public LoginMobileIgnoreError(LoginWithMobileManager manager) {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}

/*
 * Error consumer that drops every throwable, so a failed password-flow request ends silently
 * instead of reaching RxJava's global error handler.
 */
package app.login.callback;

import com.privinia.saas.login.apiserviceimp.LoginWithPasswordManager;

import io.reactivex.functions.Consumer;

public class LoginPasswordIgnoreError implements Consumer<Throwable> {

    public LoginPasswordIgnoreError(LoginWithPasswordManager manager) {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}

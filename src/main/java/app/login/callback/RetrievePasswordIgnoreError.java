/*
 * Error consumer that discards every throwable, so a failed retrieval request ends silently
 * instead of reaching RxJava's global error handler.
 */
package app.login.callback;

import com.privinia.saas.login.apiserviceimp.RetrievePasswordManager;

import io.reactivex.functions.Consumer;

public class RetrievePasswordIgnoreError implements Consumer<Throwable> {

    public RetrievePasswordIgnoreError(RetrievePasswordManager manager) {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}

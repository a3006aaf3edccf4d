/*
 * Handles an RxJava Consumer callback whose value, named throwable, is ignored: it clears
 * AssistActivity's loading state, sets a result and finishes the activity.
 */
package app.login.listener;

import com.privinia.saas.login.zlogin.AssistActivity;

import io.reactivex.functions.Consumer;

public class AssistActivityErrorHandler implements Consumer {
    public final AssistActivity activity;
    public AssistActivityErrorHandler(AssistActivity activity) {
        this.activity = activity;
    }
    @Override
    public void accept(Object throwable) throws Exception {
        AssistActivity.setLoading(activity, false);
        // Result code 1 is RESULT_FIRST_USER, distinct from RESULT_OK and RESULT_CANCELED.
        activity.setResult(1);
        activity.finish();
    }
}

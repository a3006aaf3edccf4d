/*
 * Sends a comment to the submit endpoint and routes the reply to SubmitSuccessConsumer or
 * SubmitErrorConsumer on the main thread. activity, listener and param must be set before submit,
 * because it reads request parameters from the listener and the location type from param.
 */
package comment.submit;

import androidx.fragment.app.FragmentActivity;

import com.privinia.core.module_comment_library.R;
import com.privinia.core.module_comment_library.comment_dialog.bean.SendComemntBackBean;
import com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam;

import app.cache.ApiClient;
import app.util.ToastUtils;

import comment.submit.callback.CommentSubmitListener;

import java.util.Map;

public class CommentSubmitPresenter {

    public FragmentActivity activity;
    public io.reactivex.disposables.Disposable disposable;
    public CommentSubmitListener listener;
    public boolean submitting;
    public SendCommentParam param;

    /**
     * Static accessor SubmitSuccessConsumer uses to read the send parameters once the reply
     * arrives.
     */
    public static SendCommentParam getParam(CommentSubmitPresenter base) {
        return base.param;
    }

    public final void submit() {
        submitting = true;
        try {
            // Cancels a request still in flight, so only the newest submit's reply reaches the
            // consumers.
            if (disposable != null) {
                disposable.dispose();
            }

            Map params = listener.getParams();
            int locationType = param.getLocationType();
            disposable = ApiClient.getInstance().requestCached("https://api.example/v1/user/comment/submit", params, SendComemntBackBean.class)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SubmitSuccessConsumer(this, locationType, params),
                            new SubmitErrorConsumer(this));
        } catch (Exception e) {
            // Any failure while building or subscribing, such as a null listener or param, clears
            // the flag and shows the network error toast.
            submitting = false;
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.toast_network_error));
        }
    }
}

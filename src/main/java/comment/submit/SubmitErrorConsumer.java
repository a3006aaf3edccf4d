package comment.submit;

import com.privinia.core.module_comment_library.R;

import app.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * Handles a failed submit request.
 */
public class SubmitErrorConsumer implements Consumer<Object> {
    public final CommentSubmitPresenter presenter;

    public SubmitErrorConsumer(CommentSubmitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable e = (Throwable) o;
        // Clears the in-flight flag and the loading so the user can retry; the throwable itself
        // is not used.
        presenter.submitting = false;
        presenter.listener.hideLoading();
        ToastUtils.showToast(presenter.activity, presenter.activity.getResources().getString(R.string.toast_network_error));
    }
}

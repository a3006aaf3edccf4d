/*
 * Handles the server's reply to a comment submit. It first clears the in-flight flag and the
 * loading. A logout flag of 1 shows the error message and logs the user out, and error code 0
 * counts as success. Any other code shows the error message. A null reply shows the network error
 * toast.
 */
package comment.submit;

import android.text.TextUtils;

import com.privinia.core.module_comment_library.R;
import com.privinia.core.module_comment_library.comment_dialog.bean.SendComemntBackBean;

import app.util.ToastUtils;

import app.account.UserAccount;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class SubmitSuccessConsumer implements Consumer<Object> {

    public final CommentSubmitPresenter presenter;
    /**
     * The location type captured when the request was sent; it picks the success toast.
     */
    public final int type;
    /**
     * The same map that was sent as the request parameters; on success it is changed in place.
     */
    public final Map params;

    public SubmitSuccessConsumer(CommentSubmitPresenter base, int locationType, Map params) {
        this.presenter = base;
        this.type = locationType;
        this.params = params;
    }

    @Override
    public void accept(Object o) throws Exception {
        SendComemntBackBean bean = (SendComemntBackBean) o;

        presenter.submitting = false;
        presenter.listener.hideLoading();

        if (bean != null) {
            // The logout flag is checked before the error code, so a logout reply never counts as
            // success.
            if (bean.getLogout() == 1) {
                ToastUtils.showToast(presenter.activity, bean.getError_msg());
                UserAccount.logout(presenter.activity, true);
            } else {
                if (bean.getError_code() == 0) {
                    // With no listener the toast is shown; otherwise isToastAllowed on the
                    // listener decides.
                    if (presenter.listener == null || presenter.listener.isToastAllowed()) {
                        // Type 1 or 2 shows the replied text; 0 and every other value show the
                        // commented text.
                        switch (type) {
                            case 0:
                                ToastUtils.showToast(presenter.activity, presenter.activity.getResources().getString(R.string.comment_commented));
                                break;
                            case 1:
                            case 2:
                                ToastUtils.showToast(presenter.activity, presenter.activity.getResources().getString(R.string.comment_replyed));
                                break;
                            default:
                                ToastUtils.showToast(presenter.activity, presenter.activity.getResources().getString(R.string.comment_commented));
                        }
                    }

                    // A reply without data or with an empty comment id still counts as success but
                    // is not passed to onCommentSent.
                    if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getComment_ID())) {
                        if (presenter.listener != null) {
                            presenter.listener.onCommentSent(bean.getData());
                        }
                    }

                    if (this.params != null && CommentSubmitPresenter.getParam(this.presenter).getExtraBusinessParams() != null) {
                        // Extra business params overwrite any request key of the same name.
                        this.params.putAll(CommentSubmitPresenter.getParam(this.presenter).getExtraBusinessParams());
                    }

                    if (presenter.listener != null) {
                        // onDismiss runs before addExtraParams receives the merged map.
                        presenter.listener.onDismiss();
                        presenter.listener.addExtraParams(this.params);
                    }

                } else {
                    ToastUtils.showToast(presenter.activity, bean.getError_msg());
                }
            }
        } else {
            ToastUtils.showToast(presenter.activity, presenter.activity.getResources().getString(R.string.toast_network_error));
        }
    }
}

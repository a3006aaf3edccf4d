/*
 * Callbacks the comment submit flow uses to drive loading, gate toasts, supply request parameters,
 * deliver the sent comment, dismiss, take merged params and defer sending.
 */
package comment.submit.callback;

import com.privinia.core.module_comment_library.comment_dialog.bean.SendComemntBackBean;

import java.util.Map;

public interface CommentSubmitListener {

    void showLoading();

    void onDismiss();

    void hideLoading();

    /**
     * 检查是否需要弹出提示
     */
    boolean isToastAllowed();

    void onCommentSent(SendComemntBackBean.BackBean data);

    Map<String, String> getParams();

    /**
     * 添加额外参数
     */
    void addExtraParams(Map<String, String> params);

    void addAfterSend(Action callback);

    interface Action {
        void execute();
    }

}

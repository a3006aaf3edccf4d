/*
 * Handles the actions picked in a comment's more sheet, for the comment screen it was built with.
 * A copy turns the comment's HTML content into plain text before it goes to the clipboard. A
 * report sends the comment id and reason on an io thread and shows its result on the main thread,
 * so the toasts touch the activity only from the UI thread.
 */
package comment.subcomment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;

import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.core.module_comment_library.CommentActivity;
import com.privinia.core.module_comment_library.R;
import com.privinia.core.module_comment_library.beans.CommentItemBean;

import app.cache.ApiClient;
import app.comment.dialog.CommentMoreDialog;
import app.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * The comment list's answer to its more sheet: copy puts the comment's text on the clipboard, a
 * report reason is sent to v1/user/comment/report and its answer toasted.
 */
public class CommentReplyCallback implements CommentMoreDialog.Listener {
    public final CommentActivity activity;

    public CommentReplyCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int type, int position, CommentItemBean comment) {
        // Only type 2 with a comment is handled; any other type, or a null comment, does nothing.
        if (type == 2 && comment != null) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Html.fromHtml drops the markup, so content such as "<b>hi</b>" is copied as "hi".
            clipboard.setPrimaryClip(ClipData.newPlainText("comment", Html.fromHtml(comment.getContent()).toString()));
            ToastUtils.showToastResource(activity, R.string.comment_copied);
        }
    }

    @Override
    public void onReport(String result, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("comment_id", id);
        params.put("report_type", result);
        ApiClient.getInstance().request("https://api.example/v1/user/comment/report", params, BaseBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // A refusal from the server shows the server's own error_msg; a failed
                    // request, such as no network or an unreadable reply, shows the generic
                    // network error instead.
                    if (bean.isSuccess()) {
                        ToastUtils.showToastResource(activity, R.string.comment_report_done);
                    } else {
                        ToastUtils.showToast(activity, bean.getError_msg());
                    }
                }, throwable -> ToastUtils.showToastResource(activity, R.string.toast_network_error));
    }
}

/*
 * Handles the buttons of the delete confirmation dialog for one feed item and acts only on the
 * "确定" button. A draft, marked by status "0", is deleted locally: its stored path and its draft
 * row are removed, then the list reloads from offset 0. Any other status goes to the fragment's
 * server delete, which reloads the list itself when it succeeds.
 */
package app.bask.ui;

import android.view.View;

import com.privinia.client.android.editor.bean.db.BaskDraftsUtil;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.holders.beans.BaskFeedBean;

import app.common.PathConfig;
import app.dialog.util.DialogViewUtil;
import app.account.UserAccount;

/**
 * DeleteConfirmListener：删除确认器，分流草稿与已发布。
 */
public class DeleteConfirmListener implements ConfirmDialogView.OnButtonClickListener {
    public final BaskHolderCallback callback;
    public final BaskFeedBean feed;

    public DeleteConfirmListener(BaskHolderCallback callback, BaskFeedBean feed) {
        this.callback = callback;
        this.feed = feed;
    }

    @Override
    public boolean onDialogButtonClick(View contentView, String text, int which) {
        if ("确定".equals(text)) {
            if ("0".equals(feed.getArticle_status())) {
                PathConfig.clearPath(feed.getArticle_hash_id());
                // The draft key joins the user id and the hash id with an underscore, so user "42"
                // and hash "ab" give "42_ab".
                BaskDraftsUtil.deleteById(UserAccount.getUserId() + "_" + feed.getArticle_hash_id());
                // resetList only calls hideLoading and does not clear any items.
                MyBaskFragment.resetList(callback.fragment);
                MyBaskFragment.setOffset(callback.fragment, 0);
                MyBaskFragment.reloadPage(callback.fragment, MyBaskFragment.getOffset(callback.fragment));
            } else {
                MyBaskFragment.deleteBaskById(callback.fragment, feed.getArticle_hash_id());
            }
        }
        // Returns true for every button, including ones that did nothing.
        return true;
    }

    /**
     * Passes this listener to DialogViewUtil.showConfirm, so the dialog's clicks come back to
     * onDialogButtonClick.
     */
    public void onButtonClick(View contentView, String text) {
        DialogViewUtil.showConfirm(this, contentView, text);
    }
}

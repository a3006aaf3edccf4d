/*
 * Handles the exit dialog on the publish page. Choosing the discard label either re-saves the
 * draft being edited, or deletes the new article's draft and its stored paths. After that it
 * closes the host activity. Any other button re-runs refreshEditor(1) and keeps the page open.
 */
package app.album.video;

import android.view.View;

import app.common.PathConfig;

import com.privinia.client.android.editor.bean.db.BaskDraftsUtil;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;

import app.account.UserAccount;
import app.dialog.util.DialogViewUtil;

public class DraftExitListener implements ConfirmDialogView.OnButtonClickListener {
    public final BaskPublishFragment fragment;

    public DraftExitListener(BaskPublishFragment fragment) {
        this.fragment = fragment;
    }

    public void showConfirm(View dialog, String content) {
        DialogViewUtil.showConfirm(this, dialog, content);
    }

    @Override
    public boolean onDialogButtonClick(View view, String item, int position) {
        if ("放弃编辑".equals(item)) {
            try {
                // An existing draft is saved again. If its bean is null, the method returns early
                // and the activity stays open.
                if (BaskPublishFragment.isEditingDraft(fragment) && BaskPublishFragment.isDraft(fragment)) {
                    if (BaskPublishFragment.getDraftBean(fragment) == null) {
                        return true;
                    }
                    BaskDraftsUtil.updateDraft(BaskPublishFragment.getDraftBean(fragment));
                } else {
                    // Draft ids join the user id and the article hash with an underscore. For
                    // example, user 42 and hash "ab" give "42_ab".
                    BaskDraftsUtil.deleteById(UserAccount.getUserId() + "_" + BaskPublishFragment.getArticleHashId(fragment));
                    PathConfig.clearPath(BaskPublishFragment.getArticleHashId(fragment));
                }
            } catch (Exception e) {
                // draft failures do not keep the page open
            }
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        } else {
            fragment.refreshEditor(1);
        }
        return true;
    }
}

/*
 * Button action for the edit choice of the exception-cache dialog. The string the dialog passes is
 * ignored, and the given activity reopens the saved draft through PublishDraftManager.openDraft.
 */
package app.album.video;

import android.app.Activity;

import com.privinia.client.android.editor.bean.db.BaskDraftBean;

import app.bask.imagevideo.StringListener;

public final class DraftEditAction implements StringListener {
    private final Activity activity;
    private final BaskDraftBean draft;

    public DraftEditAction(Activity activity, BaskDraftBean draft) {
        this.activity = activity;
        this.draft = draft;
    }

    @Override
    public final void onValue(String value) {
        PublishDraftManager.openDraft(activity, draft);
    }
}

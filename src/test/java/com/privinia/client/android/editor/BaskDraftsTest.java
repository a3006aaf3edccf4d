/*
 * Checks that the drafts store separates rows by the signed-in user id read from UserAccount
 * preferences. Three rows are written, then read back as a list, by hash id and through the
 * exception cache, and one is removed by its composite id.
 */
package com.privinia.client.android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.account.UserAccount;
import app.base.App;

import com.privinia.client.android.editor.bean.db.BaskDraftBean;
import com.privinia.client.android.editor.bean.db.BaskDraftsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BaskDraftsTest {

    /** The drafts store keeps a user's drafts apart from the edit left by an abnormal exit and from other users' drafts. */
    @Test
    public void keepsRestoresAndDeletesAUsersDraft() {
        // commit writes synchronously, so the user id is in place before the store reads it.
        UserAccount.getPrefs().edit().putString("user_id", "42").commit();
        BaskDraftsUtil.insertOrReplaceDraft(draft("42", "abc", 1, "我的晒物"));
        BaskDraftsUtil.insertOrReplaceDraft(draft("42", "crash", 0, "未保存"));
        BaskDraftsUtil.insertOrReplaceDraft(draft("7", "other", 1, "别人的"));

        // Of the three rows only user 42's row with status 1 counts. The status-0 row is reached
        // through getExceptionCache, and user 7's row is left out.
        assertEquals(1, BaskDraftsUtil.getDrafts().size());
        assertEquals("我的晒物", BaskDraftsUtil.getDraft("abc").getTitle());
        assertEquals("crash", BaskDraftsUtil.getExceptionCache("42").getArticle_hash_id());
        assertNull(BaskDraftsUtil.getDraft("other"));

        // Ids take the form userId_hashId, so deleting the abc draft takes 42_abc, not the hash
        // alone.
        BaskDraftsUtil.deleteById("42_abc");
        assertEquals(0, BaskDraftsUtil.getDrafts().size());
    }

    /**
     * Builds a row whose id follows the same userId_hashId form that the delete relies on.
     */
    private static BaskDraftBean draft(String userId, String hashId, int status, String title) {
        BaskDraftBean bean = new BaskDraftBean();
        bean.id = userId + "_" + hashId;
        bean.user_id = userId;
        bean.article_hash_id = hashId;
        bean.status = status;
        bean.title = title;
        return bean;
    }
}

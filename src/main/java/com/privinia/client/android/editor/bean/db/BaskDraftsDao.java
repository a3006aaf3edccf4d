/*
 * Declares the two reads on the bask_drafts table: one user's drafts in one status, newest update
 * first, or a single draft by id. Inserts, updates and deletes come from BaseDao.
 */
package com.privinia.client.android.editor.bean.db;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import app.preload.BaseDao;

@Dao
public interface BaskDraftsDao extends BaseDao<BaskDraftBean> {

    @Query("SELECT * FROM bask_drafts WHERE user_id = :userId AND status = :status ORDER BY update_time DESC")
    List<BaskDraftBean> getCacheByStatus(String userId, int status);

    @Query("SELECT * FROM bask_drafts WHERE id = :id")
    BaskDraftBean queryById(String id);
}

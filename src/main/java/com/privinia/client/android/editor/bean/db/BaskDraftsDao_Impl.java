/*
 * Implements the draft DAO directly on Room's runtime classes. Three statement adapters are built
 * once in the constructor and share one column binder. The two SELECTs share one cursor reader
 * that fills BaskDraftBean fields by column name. Every write runs inside runInTransaction, so a
 * call with many beans commits or fails as one unit. The order of COLUMNS, the binder's indexes
 * and the CREATE TABLE in BaskDraftsDatabase_Impl must agree, so a new draft field means changing
 * all three.
 */
package com.privinia.client.android.editor.bean.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * What Room's compiler would write for BaskDraftsDao: insert or replace, update and delete by id, and
 * the two queries.
 */
public final class BaskDraftsDao_Impl implements BaskDraftsDao {
    /**
     * Columns in binding order; the twelve insert placeholders and positions 1 to 12 of bindDraft
     * follow this list.
     */
    private static final String COLUMNS = "`id`,`user_id`,`status`,`article_hash_id`,`title`,`image_ids`,`image_scale_type`,`update_time`,`content`,`topic_id`,`topic_name`,`goods`";
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<BaskDraftBean> __insertion;
    private final EntityDeletionOrUpdateAdapter<BaskDraftBean> __deletion;
    private final EntityDeletionOrUpdateAdapter<BaskDraftBean> __update;

    public BaskDraftsDao_Impl(RoomDatabase db) {
        this.__db = db;
        // OR REPLACE means saving a draft whose id already exists overwrites that row instead of
        // failing on the primary key.
        this.__insertion = new EntityInsertionAdapter<BaskDraftBean>(db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `bask_drafts` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, BaskDraftBean value) {
                bindDraft(stmt, value);
            }
        };
        // Matches on id alone; every other field of the passed bean is ignored.
        this.__deletion = new EntityDeletionOrUpdateAdapter<BaskDraftBean>(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `bask_drafts` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, BaskDraftBean value) {
                stmt.bindString(1, value.id);
            }
        };
        // Binds the twelve SET values as an insert does, then value.id again at position 13 for
        // WHERE. Both ids come from the same field, so an update never changes a row's id, and a
        // bean with no matching row updates nothing.
        this.__update = new EntityDeletionOrUpdateAdapter<BaskDraftBean>(db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR REPLACE `bask_drafts` SET `id` = ?,`user_id` = ?,`status` = ?,`article_hash_id` = ?,`title` = ?,`image_ids` = ?,`image_scale_type` = ?,`update_time` = ?,`content` = ?,`topic_id` = ?,`topic_name` = ?,`goods` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, BaskDraftBean value) {
                bindDraft(stmt, value);
                stmt.bindString(13, value.id);
            }
        };
    }

    /**
     * Positions follow COLUMNS. id is bound with no null check, unlike the text columns, so a bean
     * needs its id set before any write. status and update_time are primitives and cannot be null.
     */
    private static void bindDraft(SupportSQLiteStatement stmt, BaskDraftBean value) {
        stmt.bindString(1, value.id);
        bindText(stmt, 2, value.user_id);
        stmt.bindLong(3, value.status);
        bindText(stmt, 4, value.article_hash_id);
        bindText(stmt, 5, value.title);
        bindText(stmt, 6, value.image_ids);
        bindText(stmt, 7, value.image_scale_type);
        stmt.bindLong(8, value.update_time);
        bindText(stmt, 9, value.content);
        bindText(stmt, 10, value.topic_id);
        bindText(stmt, 11, value.topic_name);
        bindText(stmt, 12, value.goods);
    }

    /**
     * Writes SQL NULL for a missing string instead of handing null to bindString.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String text) {
        if (text == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, text);
        }
    }

    /**
     * Returns the row ids, one per bean in argument order.
     */
    @Override
    public long[] insertAll(BaskDraftBean... ts) {
        __db.assertNotSuspendingTransaction();
        return __db.runInTransaction(() -> __insertion.insertAndReturnIdsArray(ts));
    }

    /**
     * Returns how many rows were removed; a bean whose id has no row adds zero.
     */
    @Override
    public int delete(BaskDraftBean... ts) {
        __db.assertNotSuspendingTransaction();
        return __db.runInTransaction(() -> __deletion.handleMultiple(ts));
    }

    /**
     * The row count from handleMultiple is dropped, so callers cannot tell whether any draft
     * matched.
     */
    @Override
    public void update(BaskDraftBean... ts) {
        __db.assertNotSuspendingTransaction();
        __db.runInTransaction(() -> { __update.handleMultiple(ts); });
    }

    /**
     * A null userId is bound as NULL, and in SQL user_id = NULL is never true, so that call
     * returns an empty list, not the drafts that have no user.
     */
    @Override
    public List<BaskDraftBean> getCacheByStatus(String userId, int status) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bask_drafts WHERE user_id = ? AND status = ? ORDER BY update_time DESC", 2);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        _statement.bindLong(2, status);
        return query(_statement);
    }

    /**
     * id is the primary key, so at most one row comes back; an empty result, including any call
     * with a null id, gives null.
     */
    @Override
    public BaskDraftBean queryById(String id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bask_drafts WHERE id = ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        List<BaskDraftBean> rows = query(_statement);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Shared reader for both queries: one bean per row, each column found by name so the order of
     * SELECT * does not matter. The finally block closes the cursor and releases the statement
     * even when reading throws.
     */
    private List<BaskDraftBean> query(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized from the row count; a query with no rows returns an empty list, never null.
            List<BaskDraftBean> result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                BaskDraftBean bean = new BaskDraftBean();
                bean.id = _cursor.getString(_cursor.getColumnIndexOrThrow("id"));
                bean.user_id = _cursor.getString(_cursor.getColumnIndexOrThrow("user_id"));
                bean.status = _cursor.getInt(_cursor.getColumnIndexOrThrow("status"));
                bean.article_hash_id = _cursor.getString(_cursor.getColumnIndexOrThrow("article_hash_id"));
                bean.title = _cursor.getString(_cursor.getColumnIndexOrThrow("title"));
                bean.image_ids = _cursor.getString(_cursor.getColumnIndexOrThrow("image_ids"));
                bean.image_scale_type = _cursor.getString(_cursor.getColumnIndexOrThrow("image_scale_type"));
                bean.update_time = _cursor.getLong(_cursor.getColumnIndexOrThrow("update_time"));
                bean.content = _cursor.getString(_cursor.getColumnIndexOrThrow("content"));
                bean.topic_id = _cursor.getString(_cursor.getColumnIndexOrThrow("topic_id"));
                bean.topic_name = _cursor.getString(_cursor.getColumnIndexOrThrow("topic_name"));
                bean.goods = _cursor.getString(_cursor.getColumnIndexOrThrow("goods"));
                result.add(bean);
            }
            return result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Supplies the Room plumbing for the drafts database: an open helper that creates or drops the
 * bask_drafts table, an invalidation tracker for that one table, a way to empty it, and a lazily
 * built DAO. The string bask_drafts_1 is both stored in room_master_table when the tables are
 * created and passed to RoomOpenHelper as the expected identity.
 */
package com.privinia.client.android.editor.bean.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * What Room's compiler would write for BaskDraftsDatabase (the build runs no annotation processor):
 * the bask_drafts table, its tracker and its DAO.
 */
public final class BaskDraftsDatabase_Impl extends BaskDraftsDatabase {
    /**
     * volatile plus the synchronized block in baskDraftsDao keep one DAO per database, visible to
     * every thread.
     */
    private volatile BaskDraftsDao _baskDraftsDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 must equal @Database(version = 1); with destructive fallback, a mismatch drops
        // and recreates the table through the two methods below.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
                // Nullability here matches what BaskDraftsDao_Impl binds: id, status and
                // update_time are NOT NULL, and every other column is nullable TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `bask_drafts` (`id` TEXT NOT NULL, `user_id` TEXT, `status` INTEGER NOT NULL, `article_hash_id` TEXT, `title` TEXT, `image_ids` TEXT, `image_scale_type` TEXT, `update_time` INTEGER NOT NULL, `content` TEXT, `topic_id` TEXT, `topic_name` TEXT, `goods` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored identity must equal the one given to RoomOpenHelper below, or Room
                // refuses to open the database.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bask_drafts_1')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `bask_drafts`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase _db) {
                internalInitInvalidationTracker(_db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
                // Reports every schema as valid; no column check is made on open.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "bask_drafts_1", "bask_drafts_1");
        return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, _openHelper, false, false));
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No views or shadow tables are mapped, so the tracker watches bask_drafts alone.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "bask_drafts");
    }

    @Override
    public void clearAllTables() {
        // Removes every row but keeps the table and the room_master_table identity.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `bask_drafts`");
    }

    @Override
    public BaskDraftsDao baskDraftsDao() {
        synchronized (this) {
            if (_baskDraftsDao == null) {
                _baskDraftsDao = new BaskDraftsDao_Impl(this);
            }
            return _baskDraftsDao;
        }
    }
}

/*
 * Hand-written Room DAO for ArticleCacheEntry rows in the PreloadEntity table. The constructor
 * binds statement objects to the database and keeps the insert adapter and the delete-by-id
 * statement in fields; PreloadManager's cacheEntry uses the latter directly. Reads go through a
 * pooled RoomSQLiteQuery. Each write first asserts that no suspending transaction is open and then
 * runs inside its own transaction.
 */
package app.preload;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.cache.article.ArticleCacheEntry;

public final class PreloadDaoImpl implements PreloadDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<ArticleCacheEntry> insertAdapter;

    public final SharedSQLiteStatement deleteByIdStatement;

    public PreloadDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new PreloadInsertAdapter(this, database);
        new PreloadDeleteAdapter(this, database);
        new PreloadUpdateAdapter(this, database);
        new ClearOldStatement(this, database);
        new ClearAllStatement(this, database);
        deleteByIdStatement = new DeleteByIdStatement(this, database);
        new DeleteByH5HashStatement(this, database);
        new DeleteByModuleStatement(this, database);
    }

    public ArticleCacheEntry queryByArticleId(String articleId) {
        final String sql = "select * from preloadentity where articleId = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        // A null id is bound as NULL, and since = never matches NULL in SQLite, the query then
        // finds no row and returns null.
        if (articleId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, articleId);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Column positions are looked up by name before reading, so a missing column throws
            // instead of reading the wrong field.
            int articleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
            int hashCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hashCode");
            int h5HashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "h5hash");
            int pageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageType");
            int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
            int moduleNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "moduleName");
            ArticleCacheEntry result = null;
            // Only the first row is read; with no match the result stays null.
            if (cursor.moveToFirst()) {
                result = new ArticleCacheEntry();
                result.articleId = cursor.getString(articleIdIndex);
                result.hashCode = cursor.getString(hashCodeIndex);
                result.h5hash = cursor.getString(h5HashIndex);
                result.pageType = cursor.getString(pageTypeIndex);
                result.data = cursor.getString(dataIndex);
                result.timeStamp = cursor.getLong(timeStampIndex);
                result.moduleName = cursor.getString(moduleNameIndex);
            }
            return result;
        } finally {
            // The cursor is closed and the statement released back to Room's pool even when
            // reading throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public long[] insertAll(ArticleCacheEntry... articleCacheEntries) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // The insert is INSERT OR REPLACE, so an entry that conflicts on a unique key replaces
            // the existing row. One row id comes back per entry, and the transaction commits only
            // if no insert throws.
            long[] result = this.insertAdapter.insertAndReturnIdsArray(articleCacheEntries);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int delete(ArticleCacheEntry... articleCacheEntries) {
        this.database.assertNotSuspendingTransaction();
        // A fresh deletion adapter is built for each call, and the number of rows it deleted is
        // returned out of the transaction.
        return this.database.runInTransaction(() -> new PreloadDeleteAdapter(this, database).handleMultiple(articleCacheEntries));
    }

    @Override
    public void update(ArticleCacheEntry... articleCacheEntries) {
        this.database.assertNotSuspendingTransaction();
        // All entries are updated in one transaction, so a failure part-way leaves none of them
        // written.
        this.database.runInTransaction(() -> { new PreloadUpdateAdapter(this, database).handleMultiple(articleCacheEntries); });
    }
}

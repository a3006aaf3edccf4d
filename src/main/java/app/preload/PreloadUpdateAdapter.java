/*
 * Binds an ArticleCacheEntry to an UPDATE OR REPLACE of its PreloadEntity row, matched by
 * articleId.
 */
package app.preload;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import app.cache.article.ArticleCacheEntry;

import androidx.sqlite.db.SupportSQLiteStatement;

public class PreloadUpdateAdapter extends EntityDeletionOrUpdateAdapter<ArticleCacheEntry> {

    /**
     * Creates a DeletionOrUpdateAdapter that can delete or update the entity type T if it is in the
     * database.
     *
     * @param database The database to delete the item from.
     */
    public PreloadUpdateAdapter(PreloadDaoImpl preloadDaoImpl, RoomDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement statement, ArticleCacheEntry value) {
        // Parameters 1 to 7 fill the SET list in column order, nulls as SQL NULL and timeStamp
        // always as a long. They must stay aligned with the column list in createQuery.
        if (value.articleId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.articleId);
        }
        if (value.hashCode == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.hashCode);
        }
        if (value.h5hash == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.h5hash);
        }
        if (value.pageType == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.pageType);
        }
        if (value.data == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.data);
        }
        statement.bindLong(6, value.timeStamp);
        if (value.moduleName == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, value.moduleName);
        }
        // Parameter 8 is the WHERE key and repeats the entry's own articleId. The row found is
        // therefore the one stored under that id, and its key is rewritten to the same value. An
        // entry with a null id matches no row.
        if (value.articleId == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, value.articleId);
        }
    }

    @NonNull
    @Override
    public String createQuery() {
        // OR REPLACE lets the update overwrite another row it would clash with on a unique key,
        // instead of failing.
        return "UPDATE OR REPLACE `PreloadEntity` SET `articleId` = ?,`hashCode` = ?,`h5hash` = ?,`pageType` = ?,`data` = ?,`timeStamp` = ?,`moduleName` = ? WHERE `articleId` = ?";
    }
}

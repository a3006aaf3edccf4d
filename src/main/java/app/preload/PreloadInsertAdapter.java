/*
 * Binds an ArticleCacheEntry to Room's INSERT OR REPLACE statement for PreloadEntity, with one
 * parameter per column.
 */
package app.preload;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.cache.article.ArticleCacheEntry;

import androidx.sqlite.db.SupportSQLiteStatement;

public class PreloadInsertAdapter extends EntityInsertionAdapter<ArticleCacheEntry> {

    /**
     * Creates an InsertionAdapter that can insert the entity type T into the given database.
     *
     * @param database The database into which the entities will be inserted.
     */
    public PreloadInsertAdapter(PreloadDaoImpl preloadDaoImpl, RoomDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement statement, ArticleCacheEntry value) {
        // Parameter numbers follow the column order in createQuery, from articleId at 1 to
        // moduleName at 7, so changing either side alone breaks the mapping. Each null string is
        // bound as SQL NULL, while timeStamp, a primitive long, is always bound.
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
    }

    @NonNull
    @Override
    public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique or primary key is replaced instead of
        // the insert failing.
        return "INSERT OR REPLACE INTO `PreloadEntity` (`articleId`,`hashCode`,`h5hash`,`pageType`,`data`,`timeStamp`,`moduleName`) VALUES (?,?,?,?,?,?,?)";
    }
}

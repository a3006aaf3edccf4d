package app.preload;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import app.cache.article.ArticleCacheEntry;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Deletes a row by its articleId primary key.
 */
public class PreloadDeleteAdapter extends EntityDeletionOrUpdateAdapter<ArticleCacheEntry> {

    /**
     * Creates a DeletionOrUpdateAdapter that can delete or update the entity type T if it is in the
     * database.
     *
     * @param database The database to delete the item from.
     */
    public PreloadDeleteAdapter(PreloadDaoImpl preloadDaoImpl, RoomDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement statement, ArticleCacheEntry value) {
        // A null id binds NULL, which matches no row because comparing with NULL is never true.
        if (value.articleId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.articleId);
        }
    }

    @NonNull
    @Override
    public String createQuery() {
        return "DELETE FROM `PreloadEntity` WHERE `articleId` = ?";
    }
}

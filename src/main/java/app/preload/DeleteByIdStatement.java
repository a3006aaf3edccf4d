package app.preload;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes one row by articleId, which must be bound as parameter 1.
 */
public class DeleteByIdStatement extends SharedSQLiteStatement {
    /**
     * Creates a SharedSQLiteStatement that can be used to execute statements in a
     * pooled manner.
     *
     * @param database The database to execute the statement against.
     */
    public DeleteByIdStatement(PreloadDaoImpl preloadDaoImpl, RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public String createQuery() {
        return "delete from PreloadEntity where articleId = ?";
    }
}

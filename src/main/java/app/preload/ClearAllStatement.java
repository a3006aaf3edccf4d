package app.preload;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes every cached row.
 */
public class ClearAllStatement extends SharedSQLiteStatement {
    /**
     * Creates a SharedSQLiteStatement that can be used to execute statements in a
     * pooled manner.
     *
     * @param database The database to execute the statement against.
     */
    public ClearAllStatement(PreloadDaoImpl preloadDaoImpl, RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public String createQuery() {
        // SQLite table names are case-insensitive, so this matches PreloadEntity.
        return "delete from preloadentity";
    }
}

package app.preload;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Keeps only the 200 newest rows by timestamp and deletes all the rest.
 */
public class ClearOldStatement extends SharedSQLiteStatement {
    /**
     * Creates a SharedSQLiteStatement that can be used to execute statements in a
     * pooled manner.
     *
     * @param database The database to execute the statement against.
     */
    public ClearOldStatement(PreloadDaoImpl preloadDaoImpl, RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public String createQuery() {
        // Rows with equal timestamps at the cutoff may be kept or dropped in any order.
        return "delete from PreloadEntity where articleId not in (select articleId from PreloadEntity order by timeStamp desc limit 200)";
    }
}

package app.preload;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes every row whose h5hash matches parameter 1.
 */
public class DeleteByH5HashStatement extends SharedSQLiteStatement {
    /**
     * Creates a SharedSQLiteStatement that can be used to execute statements in a
     * pooled manner.
     *
     * @param database The database to execute the statement against.
     */
    public DeleteByH5HashStatement(PreloadDaoImpl preloadDaoImpl, RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public String createQuery() {
        return "delete from preloadentity where h5hash = ?";
    }
}

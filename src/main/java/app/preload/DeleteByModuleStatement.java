package app.preload;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes every row cached under the module name bound as parameter 1.
 */
public class DeleteByModuleStatement extends SharedSQLiteStatement {
    /**
     * Creates a SharedSQLiteStatement that can be used to execute statements in a
     * pooled manner.
     *
     * @param database The database to execute the statement against.
     */
    public DeleteByModuleStatement(PreloadDaoImpl preloadDaoImpl, RoomDatabase database) {
        super(database);
    }

    @NonNull
    @Override
    public String createQuery() {
        return "delete from preloadentity where moduleName = ?";
    }
}

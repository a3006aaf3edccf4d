/*
 * Deletes search_history rows by keyword: createQuery gives the statement and bind fills its one
 * placeholder from getKeyword, ignoring searchTime.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.SearchHistoryEntity;

public class SearchHistoryDeletionAdapter extends EntityDeletionOrUpdateAdapter<SearchHistoryEntity> {

    public SearchHistoryDeletionAdapter(SearchHistoryDao2 searchHistoryDao,
            RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `search_history` WHERE `keyword` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt,
            SearchHistoryEntity value) {
        // A null keyword binds NULL, which matches no row, so that entity deletes nothing.
        if (value.getKeyword() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getKeyword());
        }
    }
}

/*
 * Writes a SearchHistoryEntity with INSERT OR REPLACE. A keyword that is already stored is
 * replaced, so its searchTime is refreshed instead of added as a duplicate.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.SearchHistoryEntity;

public class SearchHistoryInsertionAdapter extends EntityInsertionAdapter<SearchHistoryEntity> {

    public SearchHistoryInsertionAdapter(SearchHistoryDao2 searchHistoryDao,
            RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `search_history` (`keyword`,`searchTime`) VALUES (?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt,
            SearchHistoryEntity value) {
        if (value.getKeyword() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getKeyword());
        }
        // searchTime is bound as a long with no null branch, so every entity must yield a value.
        stmt.bindLong(2, value.getSearchTime());
    }
}

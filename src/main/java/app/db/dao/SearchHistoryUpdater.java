/*
 * Binds an entity into an update that finds the row by keyword and rewrites it, replacing any row
 * that would conflict.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privinia.zzkit.db.tables.SearchHistoryEntity;

public class SearchHistoryUpdater extends EntityDeletionOrUpdateAdapter<SearchHistoryEntity> {
  public SearchHistoryUpdater(SearchHistoryDao2 dao, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE OR REPLACE `search_history` SET `keyword` = ?,`searchTime` = ? WHERE `keyword` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
    // The keyword fills both the new value and the WHERE match, so in effect only searchTime
    // changes; a null keyword matches no row.
    if (value.getKeyword() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getKeyword());
    }
    stmt.bindLong(2, value.getSearchTime());
    if (value.getKeyword() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getKeyword());
    }
  }
}

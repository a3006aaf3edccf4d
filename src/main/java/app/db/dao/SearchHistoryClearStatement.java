/*
 * Supplies Room with the one SQL statement that empties the search_history table;
 * SearchHistoryDao2.clear() runs it.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class SearchHistoryClearStatement extends SharedSQLiteStatement {
  public SearchHistoryClearStatement(SearchHistoryDao2 dao, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "DELETE FROM search_history";
    return query;
  }
}

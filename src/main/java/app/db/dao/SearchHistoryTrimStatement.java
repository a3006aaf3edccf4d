/*
 * Deletes every row whose keyword is not among the limit newest by searchTime: with 5 rows and
 * limit 3 the 2 oldest go, and limit 0 empties the table.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class SearchHistoryTrimStatement extends SharedSQLiteStatement {
  public SearchHistoryTrimStatement(SearchHistoryDao2 dao, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String query = "DELETE FROM search_history where keyword NOT IN (SELECT keyword "
        + "from search_history ORDER BY searchTime desc LIMIT ?)";
    return query;
  }
}

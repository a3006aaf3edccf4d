package app.db;

import static org.junit.Assert.assertEquals;

import app.base.App;
import app.db.dao.SearchHistoryDao;

import com.privinia.zzkit.db.AppDatabase;
import com.privinia.zzkit.db.tables.SearchHistoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SearchHistoryDaoTest {

    /** Saves keywords as the search screen does (add, then trim to 20) and reads them back newest first. */
    @Test
    public void keepsTheNewestTwentyKeywordsNewestFirst() {
        // This getter is the one that returns the search-history DAO.
        SearchHistoryDao dao = AppDatabase.getInstance().getDetailPraiseDao();
        // Emptied first, so rows from earlier tests don't count toward the 20.
        dao.clear();
        for (int i = 0; i < 22; i++) {
            // Times 1000 to 1021, so keyword21 is the newest of the first 22.
            save(dao, "keyword" + i, 1000L + i);
        }
        // Searching an old keyword again moves it to the front instead of adding a row.
        save(dao, "keyword5", 2000L);

        // A limit of 50 is above 20, so the size shows the trim and not the limit.
        List<SearchHistoryEntity> recent = dao.getRecent(50);
        // 22 saves trimmed to 20 drop keyword0 and keyword1. Re-saving keyword5 at 2000 moves it
        // to the front without adding a row, so keyword2 stays last.
        assertEquals(20, recent.size());
        assertEquals("keyword5", recent.get(0).getKeyword());
        assertEquals(2000L, recent.get(0).getSearchTime());
        assertEquals("keyword21", recent.get(1).getKeyword());
        assertEquals("keyword2", recent.get(19).getKeyword());
    }

    private static void save(SearchHistoryDao dao, String keyword, long time) {
        SearchHistoryEntity entity = new SearchHistoryEntity();
        entity.setKeyword(keyword);
        entity.setSearchTime(time);
        dao.addRecord(entity);
        dao.trim(20);
    }
}

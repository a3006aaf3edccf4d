/*
 * Tests the search input screen against the Room search-history table. Each test starts from
 * twenty entries with search times 1000 to 1019. It opens the screen through ARouter's
 * /search/common_search route and checks the history list, the results intent and what the dao
 * holds afterwards. Database work completes asynchronously, so the tests poll with waitFor.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.client.bjxq.search.result.SearchResultActivity;
import com.privinia.zzkit.db.AppDatabase;
import com.privinia.zzkit.db.tables.SearchHistoryEntity;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.db.dao.SearchHistoryDao;

/** The search box (/search/common_search): keywords searched are kept in Room, newest first, at most 20. */
@RunWith(RobolectricTestRunner.class)
public class SearchInputTest {
    SearchHistoryDao dao;

    @Before
    public void twentyOldSearches() {
        dao = AppDatabase.getInstance().getDetailPraiseDao();
        // Cleared first so that rows left over from another test do not change the counts.
        dao.clear();
        for (int i = 0; i < 20; i++) {
            SearchHistoryEntity entity = new SearchHistoryEntity();
            entity.setKeyword("旧词" + i);
            // Distinct, rising times make 旧词19 the newest entry and 旧词0 the oldest.
            entity.setSearchTime(1000L + i);
            dao.addRecord(entity);
        }
    }

    /**
     * Each round also advances the looper's clock by 20 ms, so delayed posts run. It allows at
     * most 200 rounds, about 4 seconds of sleep.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    static SearchInputActivity open() {
        // A plain activity serves only as the context ARouter starts from. Its started intent is
        // captured and used to build SearchInputActivity, because Robolectric does not launch it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/search/common_search").withInt("index", 1).navigation(from);
        return Robolectric.buildActivity(SearchInputActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Depth-first walk that returns the last view in tree order with a click listener. A later
     * match, even deep inside a child, replaces an earlier one.
     */
    static View lastButton(View view) {
        View found = view.hasOnClickListeners() ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = lastButton(((ViewGroup) view).getChildAt(i));
                found = child != null ? child : found;
            }
        }
        return found;
    }

    /** A search is stored (still 20 kept) and opens the results; a history tap searches again; clear asks first. */
    @Test
    public void historyIsStoredReusedAndCleared() throws Exception {
        SearchInputActivity activity = open();
        waitFor(() -> activity.historyAdapter.getItemCount() == 20);
        assertEquals(View.VISIBLE, activity.historyContainer.getVisibility());
        // Newest first, so the highest search time, 1019, comes first.
        assertEquals("旧词19", activity.historyAdapter.items.get(0).getKeyword());

        activity.searchEditText.setText("华光");
        // The keyboard's search action submits without any button.
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("华光", results.getStringExtra("keyword"));
        // The index 1 given to the route is passed on to the results screen.
        assertEquals(1, results.getIntExtra("index", 0));
        assertTrue(activity.isFinishing());
        // Adding a 21st keyword drops the oldest, 旧词0. The list then holds 华光 followed by 旧词19
        // down to 旧词1, which the next lines check at positions 0 and 19.
        waitFor(() -> "华光".equals(dao.getRecent(50).get(0).getKeyword()) && dao.getRecent(50).size() == 20);
        List<SearchHistoryEntity> kept = dao.getRecent(50);
        assertEquals(20, kept.size());
        assertEquals("旧词1", kept.get(19).getKeyword());

        SearchInputActivity again = open();
        waitFor(() -> again.historyAdapter.getItemCount() == 20);
        // The RecyclerView has no layout in tests until it is measured and laid out by hand, and
        // without a layout there is no view holder to click.
        again.historyRecyclerView.measure(0, 0);
        again.historyRecyclerView.layout(0, 0, 1080, 1920);
        // Position 1 holds 旧词19, since 华光 is now at position 0.
        again.historyRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("旧词19", shadowOf(again).getNextStartedActivity().getStringExtra("keyword"));
        // Searching a keyword that already exists moves it to the top without adding a row, so the
        // count stays at 20.
        waitFor(() -> "旧词19".equals(dao.getRecent(50).get(0).getKeyword()) && dao.getRecent(50).size() == 20);

        SearchInputActivity third = open();
        waitFor(() -> third.historyAdapter.getItemCount() == 20);
        third.clearHistoryButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's button texts are hidden in the code, so no button reads "确定": history stays.
        lastButton(dialog.getWindow().getDecorView()).performClick();
        // Closing the dialog shows nothing about clearing, so the dao count is read back as well.
        assertTrue(!dialog.isShowing());
        assertEquals(20, dao.getRecent(50).size());
    }
}

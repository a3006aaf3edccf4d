/*
 * RxJava observer that, on each emitted item, stores the keyword given at construction as a search
 * history row with the current time. It then trims the table through AppDatabase's DAO, and its
 * other callbacks do nothing.
 */
package app.search.history;

import android.content.Context;

import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.zzkit.db.AppDatabase;
import com.privinia.zzkit.db.tables.SearchHistoryEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SaveSearchHistoryObserver implements Observer {

    /**
     * Fixed per observer, so each new search needs a new instance.
     */
    public final String keyword;

    public SaveSearchHistoryObserver(SearchInputActivity activity, String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onSubscribe(Disposable d) { }

    @Override
    public void onNext(Object o) {
        Context context = (Context) o;
        SearchHistoryEntity entity = new SearchHistoryEntity();
        entity.setKeyword(keyword);
        // Wall-clock milliseconds, so rows written later carry larger times unless the device
        // clock changes.
        entity.setSearchTime(System.currentTimeMillis());
        AppDatabase.getInstance().getDetailPraiseDao().addRecord(entity);
        // trim runs after addRecord, so the row just inserted is already counted when 20 is
        // applied.
        AppDatabase.getInstance().getDetailPraiseDao().trim(20);
    }

    @Override
    public void onError(Throwable e) { }

    @Override
    public void onComplete() { }
}

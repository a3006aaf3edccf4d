/*
 * RxJava observer that clears the history table through AppDatabase's DAO on each emitted item.
 * Its subscribe, error and complete callbacks do nothing, and the constructor keeps no reference
 * to the activity.
 */
package app.search.history;

import android.content.Context;

import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.zzkit.db.AppDatabase;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ClearSearchHistoryObserver implements Observer {
    public ClearSearchHistoryObserver(SearchInputActivity activity) {
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        // The emitted item must be a Context or this cast throws ClassCastException; the DAO clear
        // runs on whichever thread delivers onNext.
        Context context = (Context) o;
        AppDatabase.getInstance().getDetailPraiseDao().clear();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}

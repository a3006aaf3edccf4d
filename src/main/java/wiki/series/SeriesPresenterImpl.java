/*
 * Loads one page of series for a brand and routes the outcome to SeriesView. It keeps a single
 * tracked request and the page URL from the last valid response.
 */
package wiki.series;

import android.content.Context;
import android.text.TextUtils;

import com.privinia.core.module_wiki.R;

import app.ui.lifecycle.ViewLifecycle;
import app.ui.presenter.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class SeriesPresenterImpl extends BasePresenter implements SeriesPresenter {
    public Disposable request;
    public String pageUrl;

    public SeriesPresenterImpl(Context context, SeriesView view) {
        super(context, view);
    }

    public void loadSeries(String brandId, String seriesId, String page) {
        // An active earlier load is handed to removeDisposable, so only the newest request is
        // tracked.
        if (!isDisposed(request)) {
            removeDisposable(request);
        }

        // Results are observed on the main thread because every branch calls the view.
        request = ((SeriesApiImpl) model).fetchSeries(brandId, seriesId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    boolean validResponse = response.isSuccess() && response.getData() != null;
                    if (validResponse) {
                        // Overwritten by each valid response, whichever page it was for.
                        pageUrl = response.getData().getUrl();
                        int nextLevel = response.getData().getNext_level_count();
                        // Only page "1" with next_level_count 0 replaces the list. For example,
                        // page "1" with a count of 3, or page "2" with any count, goes to
                        // appendSeries with the page passed along.
                        boolean refresh = TextUtils.equals(page, "1") && nextLevel == 0;
                        if (refresh) {
                            ((SeriesView) view).showSeries(response.getData().getList());
                        }
                        else {
                            ((SeriesView) view).appendSeries(page, response.getData().getList());
                        }
                    }
                    else {
                        // A failed first page shows the empty state, while later pages keep what
                        // is shown and report the network error string. The error handler below
                        // does the same for thrown errors.
                        if (TextUtils.equals(page, "1")) {
                            ((SeriesView) view).showEmpty();
                        }
                        else {
                            ((SeriesView) view).showError(context.getString(R.string.toast_network_error));
                        }
                    }
                }, throwable -> {
                    if (TextUtils.equals(page, "1")) {
                        ((SeriesView) view).showEmpty();
                    }
                    else {
                        ((SeriesView) view).showError(context.getString(R.string.toast_network_error));
                    }
                });
        addDisposable(request);
    }

    @Override
    public ViewLifecycle createModel() {
        return new SeriesApiImpl();
    }

    @Override
    public void initialize() {
    }

    @Override
    public void bindEvents() {

    }
}

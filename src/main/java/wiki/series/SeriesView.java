/*
 * Series screen operations: replace or append a page of entries, or show the empty state or an
 * error message.
 */
package wiki.series;

import com.privinia.core.module_wiki.series.WikiSeriesResponse;

import app.ui.view.BaseView;

import java.util.List;

public interface SeriesView extends BaseView<SeriesPresenter> {
    void showSeries(List<WikiSeriesResponse.WikiSeriesBean> series);

    void showError(String string);

    void appendSeries(String page, List<WikiSeriesResponse.WikiSeriesBean> series);

    void showEmpty();
}

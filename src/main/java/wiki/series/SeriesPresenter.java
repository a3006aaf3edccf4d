/*
 * Presenter contract for the series screen, tying SeriesView to SeriesApi.
 */
package wiki.series;

import app.ui.presenter.Initializable;

public interface SeriesPresenter extends Initializable<SeriesView, SeriesApi> {
}

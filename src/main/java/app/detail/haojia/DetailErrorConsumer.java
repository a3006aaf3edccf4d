/*
 * Error callback for the detail request. It works out the time elapsed since the request started.
 * Unless preloaded data is already on screen, it replaces the loading state with the error page.
 */
package app.detail.haojia;

import android.util.Log;

import io.reactivex.functions.Consumer;

public class DetailErrorConsumer implements Consumer {
    public final DetailPresenterImpl presenter;
    public final long startTime;

    public DetailErrorConsumer(DetailPresenterImpl presenter, long startTime) {
        this.presenter = presenter;
        this.startTime = startTime;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Throwable t = (Throwable) obj;
        long delta = System.currentTimeMillis() - startTime;
        DetailPresenterImpl.elapsedSince(presenter, delta);
        // A failed refresh leaves the preloaded content visible instead of replacing it with the
        // error page.
        if (!presenter.preloaded) {
            presenter.view.hideLoading();
            presenter.view.showErrorPage();
            Log.d("haojia_detail_tag_10.0", "展示错误页面");
        }
    }
}

/*
 * Failure callback for the preload lookup, including the case of no cached deal. It logs the
 * message and clears the preloaded flag, so a later detail failure will show the error page.
 */
package app.detail.haojia;

import android.util.Log;

import io.reactivex.functions.Consumer;

public class PreloadErrorConsumer implements Consumer {
    public final DetailPresenterImpl presenter;

    public PreloadErrorConsumer(DetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Throwable t = (Throwable) obj;
        Log.d("haojia_detail_tag_10.0", "" + t.getMessage());
        presenter.preloaded = false;
    }
}

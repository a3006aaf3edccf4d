/*
 * Success callback for the preload lookup. It marks the presenter as preloaded, so a later detail
 * failure keeps this content, then draws the cached top and bottom sections without the loading
 * footer.
 */
package app.detail.haojia;

import android.util.Log;

import com.google.gson.JsonObject;

public class PreloadDataConsumer implements io.reactivex.functions.Consumer {
    public final DetailPresenterImpl presenter;

    public PreloadDataConsumer(DetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        JsonObject articleData = (JsonObject) obj;
        Log.d("haojia_detail_tag_10.0", "有预加载数据");
        presenter.preloaded = true;
        presenter.view.showTopData(articleData);
        presenter.view.showBottomData(articleData);
    }
}

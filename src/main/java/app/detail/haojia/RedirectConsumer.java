/*
 * Success callback for the newborn-zone request. It hides loading and passes the whole response to
 * showArticleData, together with the from value given at subscription.
 */
package app.detail.haojia;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

public class RedirectConsumer implements Consumer {
    public final DetailPresenterImpl presenter;
    public final String from;

    public RedirectConsumer(DetailPresenterImpl presenter, String from) {
        this.presenter = presenter;
        this.from = from;
    }

    @Override
    public void accept(Object obj) throws Exception {
        JsonObject articleData = (JsonObject) obj;
        presenter.view.hideLoading();
        presenter.view.showArticleData(articleData, from);
    }
}

/*
 * Failure callback for the newborn-zone request. It hides the loading indicator and shows the
 * empty page without using the error itself.
 */
package app.detail.haojia;

import io.reactivex.functions.Consumer;

public class ErrorStateConsumer implements Consumer {
    public final DetailPresenterImpl presenter;

    public ErrorStateConsumer(DetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Throwable t = (Throwable) obj;
        presenter.view.hideLoading();
        presenter.view.showEmptyPage();
    }
}

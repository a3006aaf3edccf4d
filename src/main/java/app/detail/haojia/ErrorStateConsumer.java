package app.detail.haojia;

import j.b.d.c_2;

public class ErrorStateConsumer implements c_2 {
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

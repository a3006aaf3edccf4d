/*
 * Shows loading, then gives the listener an Action that calls submit, so nothing is sent until the
 * listener runs that Action.
 */
package comment.submit;

public class CommentSubmitRunnable implements Runnable {
    public final CommentSubmitPresenter presenter;

    public CommentSubmitRunnable(CommentSubmitPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void run() {
        presenter.listener.showLoading();
        if (presenter.listener != null) {
            presenter.listener.addAfterSend(() -> presenter.submit());

        }
    }
}

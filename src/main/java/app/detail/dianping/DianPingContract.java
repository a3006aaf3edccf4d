package app.detail.dianping;

/**
 * What the post (点评/晒物) detail fragment asks of its presenter.
 */
public interface DianPingContract extends DetailPresenter {
    /**
     * Asks for the detail of the post articleId names.
     */
    void requestBaskDetail(String articleId, int uHome);

    /**
     * Called by the fragment to set up the presenter's receivers.
     */
    void registerReceivers();
}

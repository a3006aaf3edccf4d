package app.product.price;

/** The product detail page's requests; the page casts it to DetailPresenterImpl. */
public interface DetailPresenter {
    void loadDetail(String hashId);

    /**
     * show decides whether a failure reaches the view; type comes back with the answer.
     */
    void loadAttr(String hashId, String attrValueIds, boolean show, int type);

    void loadNounInfo(String hashId);

    void loadBuyInfo(String hashId, String attrValueIds, String tabType, int withTab, int hidePrice, String type);
}

package app.product.price;

import com.privinia.core.detail_js.DetailWebViewClient;
import com.privinia.core.product_detail.bean.WikiBuyInfoBea;
import com.privinia.core.product_detail.bean.WikiNounInfoBean;
import com.privinia.core.product_detail.bean.WikiProductAttrBean;
import com.privinia.core.product_detail.bean.WikiProductDetailBean;

import app.filter.Filters;
import product.presenter.base.ViewState;

/** The product detail page as its presenter (DetailPresenterImpl) sees it. */
public interface DetailView extends DetailWebViewClient.OnWebviewClientFunListener {
    Filters getPageConfig();

    ViewState createPageView();

    /** The page's net error state. */
    void showSuccess();

    /** A request the user asked for failed. */
    void onNetError();

    /**
     * Runs on the main thread only for an answer with error_code 0 and non-null data.
     */
    void onDetailLoaded(WikiProductDetailBean.DetailDataBean bean);

    /** The attributes arrived for the picker opened as index (1 from the buy sheet, 2 from the page). */
    void onAttrSelected(WikiProductAttrBean.DataBean attr, int index);

    /**
     * Runs on the main thread only for an answer with error_code 0 and non-null data.
     */
    void onNounInfo(WikiNounInfoBean.DataBean noun);

    /** The buy sheet's data arrived; type names the tab to open on. */
    void onBuyInfo(WikiBuyInfoBea.DataBean info, String sku, String type);
}

package app.product.price;

import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.privinia.core.product_detail.bean.ProRealPriceBean;
import com.privinia.core.product_detail.bean.WikiProductAttrBean;
import com.privinia.core.product_detail.bean.WikiProductDetailBean;
import com.privinia.zzkit.bean.RouterParams;

import app.account.UserAccount;
import app.cache.ApiClient;
import app.cache.CacheProvider;
import app.cache.RedirectHandler;
import app.cache.UserRepository;
import app.filter.FilterEvents;
import app.filter.Filters;
import app.filter.Transformer;
import app.share.ShareDialogHelper;
import app.util.JsonUtils;
import product.presenter.base.ViewState;

/**
 * 百科商品详情页: the product page a wiki or search product card (or a product's link) opens with
 * the product's id (argument "id").
 */
public class WikiProductDetailFragment extends ProductDetailFragment {

    @Override
    public FilterEvents createHelper() {
        // DetailPresenterImpl casts this helper to ApiClient, so it must stay one.
        return new ApiClient();
    }

    @Override
    public Filters createPresenter() {
        return new CacheProvider();
    }

    @Override
    public Transformer createLoader() {
        // The loader is cast to RedirectHandler for row and link redirects.
        return RedirectHandler.withParams(new RouterParams(productId, 0));
    }

    @Override
    public ViewState onCreatePageView() {
        return new UserRepository();
    }

    @Override
    public void onSearchClick() {
        ARouter.getInstance().build("/search/common_search").navigation(getActivity());
    }

    /** The bar is set up before the page binds the product, so it gets its action text on the first load too. */
    @Override
    public void onDetailLoaded(WikiProductDetailBean.DetailDataBean bean) {
        // detailData is set before the bar updates, because the bar reads it.
        this.detailData = bean;
        updateBottomBar();
        super.onDetailLoaded(bean);
    }

    /** The share sheet with the product's share data (the share icon, and the bar's 去分享). */
    @Override
    public void onShare() {
        // Before the detail has loaded there is nothing to share, so the tap does nothing.
        if (detailData == null) {
            return;
        }
        ShareOnLineBean share = new ShareOnLineBean();
        share.setShare_title(detailData.getShare_title());
        share.setShare_sub_title(detailData.getShare_sub_title());
        share.setShare_pic(detailData.getShare_pic());
        share.setShare_pic_title(detailData.getShare_pic_title());
        share.setArticle_url(detailData.getArticle_url());
        ShareDialogHelper.Holder.INSTANCE.helper.showShareDialog(this, share, null);
    }

    /**
     * Nothing happens when the page finishes loading.
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
    }

    @Override
    public void onRowAction(ProRealPriceBean.RowsBean row, String title, int adapterPosition) {
        // Rows without redirect data do nothing on tap.
        if (row != null && row.getRedirect_data() != null) {
            ((RedirectHandler) pageLoader).redirect(row.getRedirect_data(), getActivity());
        }
    }

    @Override
    public void onLinkClick(String redirectData) {
        ((RedirectHandler) pageLoader).redirect(JsonUtils.parseJsonObject(redirectData), getActivity());
    }

    /** Sets (or, when one is set, cancels) the price reminder; a signed-out user signs in first. */
    @Override
    public void submit(boolean enable, String text, String extra, WikiProductAttrBean.ProductBean product, PriceRemindFragment.RemindCallback callback) {
        // After sign-in, the same arguments and callback are submitted again. A cancelled sign-in
        // submits nothing, and the presenter is reached only when the user is signed in.
        if (!UserAccount.isLoggedIn()) {
            UserAccount.login(getActivity(), () -> submit(enable, text, extra, product, callback));
            return;
        }
        ((DetailPresenterImpl) presenter3).remind(extra, text, enable, callback);
    }
}

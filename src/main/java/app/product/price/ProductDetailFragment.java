/*
 * Abstract product detail page: loads a detail record through DetailPresenterImpl, renders its
 * HTML in a web view and runs a loading/error status layout. onCreate reads the id argument and
 * builds the presenters, and onCreateView binds the views, shows loading and starts an 8-second
 * error timer. onActivityCreated requests the detail. Presenter callbacks (onDetailLoaded,
 * onAttrSelected, onNounInfo, onBuyInfo) fill the web view and the bottom sheets, and script
 * actions arrive through dispatch. onWebPageLoaded cancels the timer, and subclasses supply the
 * page view, search and share.
 */
package app.product.price;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.filter.Filters;
import app.detail.catalog.page.BaseCatalogFragment;
import app.ui.qr.QrWebViewClient;
import app.common.detail.product.attr.AttrListAdapter;
import product.detail.holder.RealPriceViewHolder;
import product.presenter.base.ViewState;
import app.common.detail.utilbar.view.bottom.BarActions;
import app.common.detail.utilbar.view.bottom.BottomBarFragment;
import app.common.detail.utilbar.view.bottom.UtilBarListener;
import app.common.js.bridge.WebViewHelper;
import app.util.JsonUtils;
import app.util.ToastUtils;

import androidx.fragment.app.FragmentTransaction;

import com.privinia.core.detail_js.DetailWebView;
import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.GuiGeShowBean;
import com.privinia.core.product_detail.bean.WikiBuyInfoBea;
import com.privinia.core.product_detail.bean.WikiNounInfoBean;
import com.privinia.core.product_detail.bean.WikiProductAttrBean;
import com.privinia.core.product_detail.bean.WikiProductDetailBean;
import com.privinia.core.utilebar.bean.ItemBean;
import com.privinia.core.zzpage.PageStatusLayout;

import hybrid.bridge.BridgeMonitor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class ProductDetailFragment extends BaseCatalogFragment implements View.OnClickListener,
        DetailView, BottomBarFragment.Callback, AttrListAdapter.Listener, PriceRemindFragment.PriceRemindListener,
        RealPriceViewHolder.ItemActionListener, ProductDetailCallbacks.ItemActionListener {
    /**
     * Starts equal to id but is replaced by guige_show actions and by picking a different product
     * in onGuiGeAction.
     */
    public String productId;
    public String skuName;
    public NounSheet nounInfoFragment;
    public ProductDetailCallbacks buyInfoFragment;
    public WikiProductDetailBean.DetailDataBean detailData;
    public WikiBuyInfoBea.DataBean buyInfo;
    public ImageView searchIcon;
    public View contentView;
    public FrameLayout bottomLayout;
    public BottomBarFragment bottomBarFragment;
    public PageStatusLayout statusLayout;
    /**
     * Holds only the page-load timeout started by requestWithTimeout.
     */
    public Disposable disposable;
    public DetailPresenter presenter3;
    /**
     * Keeps the argument value even after productId changes. The retry button and the buy-info
     * sheet use this id.
     */
    public String id = "";
    /**
     * Built together with the fragment with this as its listener, so it is never null unless
     * reassigned.
     */
    public AttrSelectFragment attrPanel = new AttrSelectFragment(this);

    /**
     * Static accessor so DetailBarListener can reach the web view held by the base class.
     */
    public static DetailWebView getWebView(ProductDetailFragment fragment) {
        return fragment.webView;
    }

    @Override
    public void onWebPageLoaded() {
        // Stops the timeout so a page that loaded in time is not replaced by the error state.
        if ((this.disposable != null) && (!this.disposable.isDisposed())) {
            this.disposable.dispose();
        }
        if (this.statusLayout != null) {
            // Posted to the status layout's queue so showContent runs on the UI thread after
            // pending view work.
            this.statusLayout.post(() -> {
                statusLayout.showContent();
            });
        }

    }


    /**
     * Requires detailData to be set, because it is read without a null check. The bar is shown
     * only when is_show_interaction is exactly "1".
     */
    public void updateBottomBar() {
        if ("1".equals(this.detailData.getIs_show_interaction())) {
            this.bottomLayout.setVisibility(View.VISIBLE);

            // Reuses a bar fragment already registered under the tag, for example after the child
            // manager restored it, so a second copy is not added.
            Fragment oldFragment = getChildFragmentManager().findFragmentByTag("wiki_product_detail_bottom_bar");
            if (oldFragment instanceof BottomBarFragment) {
                bottomBarFragment = (BottomBarFragment) oldFragment;
            } else {
                bottomBarFragment = new BottomBarFragment();
            }
            // Real price counts as present only when bijia_module, pro_real_price and its rows are
            // all non-null and rows is non-empty.
            if (detailData.getBijia_module() != null && detailData.getBijia_module().getPro_real_price() != null
                    && detailData.getBijia_module().getPro_real_price().getRows() != null && !detailData.getBijia_module().getPro_real_price().getRows().isEmpty()) {
                bottomBarFragment.setHasRealPrice(true);
            } else {
                bottomBarFragment.setHasRealPrice(false);
            }
            // Adds the bar only once; later calls just update the real-price flag on the existing
            // fragment.
            if (!bottomBarFragment.isAdded()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.bottom_layout, bottomBarFragment, "wiki_product_detail_bottom_bar");
                transaction.commit();
            }

        } else {
            this.bottomLayout.setVisibility(View.GONE);
        }
    }

    // Shows the net error state if the page has not finished loading within 8 seconds
    public final void requestWithTimeout() {
        // Only one countdown runs at a time, and each call restarts the full 8 seconds.
        if ((this.disposable != null) && (!this.disposable.isDisposed())) {
            this.disposable.dispose();
        }

        // delay emits on a background scheduler, so observeOn moves the callback to the main
        // thread before it touches the status layout.
        this.disposable = Observable.just(true).delay(8L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            this.statusLayout.showNetError();
        });
    }


    @Override
    public Filters getPageConfig() {
        return presenter;
    }

    /**
     * Passed to the web view client as its net-error callback in onDetailLoaded, so it switches
     * the page to the error state.
     */
    @Override
    public void showSuccess() {
        statusLayout.showNetError();
    }

    @Override
    public ViewState createPageView() {
        return onCreatePageView();
    }

    @Override
    public void onNetError() {
        ToastUtils.showToastResource(getContext(), R.string.compat_net_error_msg);
    }

    /**
     * Requests attributes for the current productId with the chosen spec string, using flag true
     * and type 1.
     */
    @Override
    public void onSpecsClicked(String selected) {
        ((DetailPresenterImpl) presenter3).loadAttr(productId, selected, true, 1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a product id there is nothing to load, so the hosting activity is closed and
        // loadDetail is never called.
        if (TextUtils.isEmpty(productId)){
            if (getActivity() != null){
                getActivity().finish();
            }
            return;
        }
        ((DetailPresenterImpl) presenter3).loadDetail(productId);

    }


    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing against the views bound in onCreateView.
        if (v == this.leftIcon) {
            if (this.getActivity() != null) {
                this.getActivity().finish();
            }
        } else if (v == this.rightIcon) {
            onShare();
        } else if (v == this.searchIcon) {
            onSearchClick();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // productId is copied from this argument, so a missing "id" leaves both null and
            // onActivityCreated finishes the activity.
            this.id = bundle.getString("id");
            bundle.getInt("which", 1);
            bundle.getInt("faved", 0);
            this.productId = this.id;

        }
        // Both factories must return non-null values; otherwise creation fails at once, because
        // presenter3 and the sheets depend on them.
        presenter = createPresenter();
        helperHolder = createHelper();
        if (presenter == null || helperHolder == null) {
            throw new RuntimeException("compat could not be null");

        }
        // Every call below casts presenter3 to DetailPresenterImpl, so this field must keep
        // holding that type.
        presenter3 = new DetailPresenterImpl(this, helperHolder);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        // The local contentView is the whole inflated layout. The field of the same name is set to
        // the cl_content child below.
        View contentView = inflater.inflate(R.layout.fragment_product_detail, container, false);
        webView = contentView.findViewById(R.id.webview);
        titleBackground = contentView.findViewById(R.id.v_top_bg);
        leftIcon = contentView.findViewById(R.id.iv_back);
        rightIcon = contentView.findViewById(R.id.iv_share);
        searchIcon = contentView.findViewById(R.id.iv_search);
        contentContainer = contentView.findViewById(R.id.cl_toolbar);
        titleText = contentView.findViewById(R.id.tv_title);
        topBar = contentView.findViewById(R.id.cl_title);
        catalogEntry = contentView.findViewById(R.id.v_catalog);
        this.contentView = contentView.findViewById(R.id.cl_content);
        this.bottomLayout = contentView.findViewById(R.id.bottom_layout);
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        catalogEntry.setOnClickListener(this);

        searchIcon.setOnClickListener(this);
        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(contentView.getContext());
        // The status layout covers only the cl_content area, so the toolbar stays usable during
        // loading and error states.
        builder.attach(this.contentView);
        // Retry reloads by the argument id, shows loading again and restarts the 8-second timeout.
        // statusLayout is read at click time, after it has been assigned below.
        PageStatusLayout.setOnButtonClickListener(builder.statusLayout, () -> {
            ((DetailPresenterImpl) presenter3).loadDetail(id);
            statusLayout.showLoadingWithColor(getResources().getColor(R.color.white));
            requestWithTimeout();
        });
        statusLayout = builder.statusLayout;
        // Posted so the first loading state and the timer start after the web view is attached.
        webView.post(() -> {
            statusLayout.showLoadingWithColor(getResources().getColor(R.color.white));
            requestWithTimeout();
        });
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is torn down before the presenter subscriptions are cancelled.
        if (webView != null) {
            WebViewHelper.destroy(webView);
        }
        // Disposes all four presenter subscriptions and the timeout, so no late result calls back
        // into a destroyed fragment.
        DetailPresenterImpl presenterImpl = (DetailPresenterImpl) presenter3;
        if (presenterImpl.detailDisposable != null) {
            presenterImpl.detailDisposable.dispose();
        }
        if (presenterImpl.attrDisposable != null) {
            presenterImpl.attrDisposable.dispose();
        }
        if (presenterImpl.nounInfoDisposable != null) {
            presenterImpl.nounInfoDisposable.dispose();
        }
        if (presenterImpl.buyInfoDisposable != null) {
            presenterImpl.buyInfoDisposable.dispose();
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public BarActions.ActionData buildActionData() {
        // Each call builds a fresh cache object. A vote counts as selected only when its stored
        // value equals 1.
        boolean faved = ((Filters.SelteLixCache) presenter.createSelteLixCache()).isFlagged(productId);
        boolean allowlisted = ((Filters.SelteLixCache) presenter.createSelteLixCache()).getNotWantBought(productId) == 1;
        boolean blacklisted = ((Filters.SelteLixCache) presenter.createSelteLixCache()).getWantBought(productId) == 1;
        // Reads detailData directly, so the action data can be built only after the detail has
        // loaded.
        ItemBean check = new ItemBean(this.detailData.getArticle_worthy(), allowlisted);
        ItemBean nope = new ItemBean(this.detailData.getArticle_unworthy(), blacklisted);
        ItemBean favorite = new ItemBean(this.detailData.getArticle_collection(), faved);
        return new BarActions.ActionData(check, nope, favorite, productId, this.detailData.getArticle_channel_id());
    }

    @Override
    public void onSortChanged(int which) {
        // Keeps the specs currently picked in the attribute panel and reloads with the new sort,
        // passing flag false and which unchanged.
        String guigeKey = (this.attrPanel != null) ? this.attrPanel.buildSelectedKey(null) : "";
        ((DetailPresenterImpl) this.presenter3).loadAttr(this.productId, guigeKey, false, which);
    }

    @Override
    public void onDetailLoaded(WikiProductDetailBean.DetailDataBean bean) {
        this.detailData = bean;
        // A new loader and a new web view client are created on every detail load, replacing the
        // previous ones.
        this.pageLoader = createLoader();
        // The HTML is loaded only after onCreateView has bound the views. A detail that arrives
        // earlier is stored but not rendered.
        if ((this.webView != null) && (this.titleText != null)) {
            bean.getArticle_title();
            this.webViewClient = new QrWebViewClient(createLoader(), createHelper(), getContext(), bean, this.webView, getExtra(), this);
            this.webViewClient.setNetErrorCallBack(this::showSuccess);
            this.webViewClient.setFunListener(this);
            this.webView.setWebViewClient(this.webViewClient);
            this.webView.loadHtml(bean.getHtml5_content());
            if (bottomBarFragment != null) {
                bottomBarFragment.onResume();
                // Same real-price test as updateBottomBar. The label chosen here decides whether
                // DetailBarListener scrolls to the compare module or shares.
                if(detailData.getBijia_module() != null && detailData.getBijia_module().getPro_real_price() != null
                        && detailData.getBijia_module().getPro_real_price().getRows() != null && !detailData.getBijia_module().getPro_real_price().getRows().isEmpty()) {
                    bottomBarFragment.setActionText("去购买");
                } else {
                    bottomBarFragment.setActionText("去分享");
                }
            }
        }
    }

    @Override
    public void onAttrSelected(WikiProductAttrBean.DataBean attr, int index) {
        // Falls back to product type 1 when the detail has not loaded yet.
        int proType = (detailData != null) ? detailData.getPro_type() : 1;
        attrPanel.setData(attr, index, proType);
        this.attrPanel.show(getChildFragmentManager());
    }

    @Override
    public void onNounInfo(WikiNounInfoBean.DataBean noun) {
        // The noun sheet is created once and reused for later terms; only its data is replaced.
        if (nounInfoFragment == null) {
            nounInfoFragment = new NounSheet(pageLoader, getPageName());
        }
        this.nounInfoFragment.setData(noun);
        this.nounInfoFragment.show(getChildFragmentManager());
    }

    @Override
    public void submit(boolean enable, String text, String extra, WikiProductAttrBean.ProductBean product, PriceRemindFragment.RemindCallback callback) {
    }

    @Override
    public void onBuyInfo(WikiBuyInfoBea.DataBean info, String sku, String type) {
        // With no tabs the sheet is not shown and the previous buyInfo is kept.
        if (info.getTab_data() == null || info.getTab_data().size() == 0) {
            return;
        }
        this.buyInfo = info;
        int tabsIndex = 0;
        // Picks the first tab whose tab_type equals type, defaulting to 0. For example, tabs typed
        // A, B, C with type B give index 1, and an unknown type gives 0.
        for (int i = 0; i < info.getTab_data().size(); i++) {
            WikiBuyInfoBea.TabDataBean dataBean = info.getTab_data().get(i);
            if ((dataBean != null) && (TextUtils.equals(type, dataBean.getTab_type()))) {
                tabsIndex = i;
                break;
            }
        }
        // Created once and reused, with this fragment passed as all three listeners.
        if (buyInfoFragment == null) {
            buyInfoFragment = new ProductDetailCallbacks(getPageName(), pageLoader, helperHolder, presenter, this, this, this);
        }

        WikiBuyInfoBea.DataBean checkBuyInfo = buyInfo;
        if (checkBuyInfo == null) {
            return;
        }
        // Uses the argument id, not productId, even after the product has been switched.
        this.buyInfoFragment.setData(checkBuyInfo, this.id, sku, tabsIndex);
        this.buyInfoFragment.show(getChildFragmentManager());
    }

    @Override
    public void dispatch(String action, Map<String, Object> params, String traceData) {
        // Any exception, including one from super.dispatch or a null action in the switch, is
        // swallowed and the action is dropped.
        try {
            super.dispatch(action, params, traceData);
            switch (action) {
                // Opens the term sheet by loading its info for the hash_id sent by the page.
                case "mingci_show":
                    if ((params != null) && (params.containsKey("hash_id"))) {
                        String hash_id = params.get("hash_id").toString();
                        ((DetailPresenterImpl) this.presenter3).loadNounInfo(hash_id);
                    }
                    return;
                case "guige_show":
                    if ((params != null) && (params.containsKey("hash_id"))) {
                        // Switches the current product to the page's hash_id and loads its
                        // attributes with the current skuName, using flag true and type 2.
                        this.productId = params.get("hash_id").toString();
                        String sku = this.skuName;
                        ((DetailPresenterImpl) this.presenter3).loadAttr(this.productId, sku, true, 2);
                    }
                    return;
                case "citiaoError_alert":
                    onError();
                    return;
            }
        } catch (Exception e) {
            return;
        }
    }

    public void onError() {

    }

    @Override
    public void onBuyInfo(String first, String second, String third, String fourth, int type) {
    }

    @Override
    public void onTabTitleSelected(String text) {
    }

    @Override
    public void onGuiGeAction(String pid, String skuName, String guigeBuyUrl, int type) {
        // Cancels any attribute request still running so its result cannot reopen the panel after
        // it is dismissed below.
        Disposable attrDisposable = ((DetailPresenterImpl) this.presenter3).attrDisposable;
        if (attrDisposable != null) {
            attrDisposable.dispose();
        }
        if (this.attrPanel == null) {
            return;
        }
        this.attrPanel.dismiss();
        if (type == 2) {
            // Choosing a different, non-empty product reloads the whole detail and clears the sku.
            // Choosing the same product keeps the page and passes the spec to the script instead.
            if ((!TextUtils.isEmpty(pid)) && (!TextUtils.equals(pid, this.productId))) {
                this.productId = pid;
                this.skuName = "";
                ((DetailPresenterImpl) this.presenter3).loadDetail(this.productId);
            } else {
                this.skuName = skuName;
                if ((this.webViewClient != null) && (this.webViewClient.getBridge() != null)) {
                    try {
                        // Hand the chosen spec over to the page script
                        GuiGeShowBean guiGeShowBean = new GuiGeShowBean();
                        // The spec buy URL goes under the key "str", together with the bean's
                        // module and action, into the bridge's "peformAction" dispatch.
                        guiGeShowBean.getMap().put("str", guigeBuyUrl);
                        BridgeMonitor jsBridge = this.webViewClient.getBridge();
                        String params = JsonUtils.toJson(guiGeShowBean);
                        BridgeMonitor jsPeformAction = jsBridge;

                        // Nothing is sent when the bridge no longer has a web view.
                        if (jsPeformAction.webView == null) {
                            return;
                        }
                        jsPeformAction.dispatch("peformAction", guiGeShowBean.module, guiGeShowBean.action, guiGeShowBean.getMap());
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            ((DetailPresenterImpl) this.presenter3).loadBuyInfo(this.productId, skuName, "", 1, 0, "");
        }
    }

    @Override
    public UtilBarListener createBarListener() {
        // A new listener is created per call, each holding this fragment.
        return new DetailBarListener(this);
    }

    /**
     * Does nothing here; both the share icon and the bottom bar's non-buy click call it.
     */
    public void onShare() {
    }

    public abstract ViewState onCreatePageView();

    public abstract void onSearchClick();
}

/*
 * Base fragment for a deal detail page. It reads the article id and flags from its arguments,
 * builds a model and a DetailPresenterImpl, shows the article in a DetailWebView and hosts a
 * TradeBarFragment bottom bar. The lifecycle sets the order: onAttach keeps the context, onCreate
 * builds the model and presenter, onCreateView takes or builds the WebView and adds the bar, and
 * onActivityCreated starts an 8-second timer and requests the detail. Results arrive through the
 * DetailView callbacks: showTopData stores the article and wires the WebView client,
 * showBottomData loads the HTML and fills the bar, and showLinkList picks a buy path. Subclasses
 * supply the model, navigator and page hooks.
 */
package app.detail.haojia;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.detail_haojia.R;
import com.privinia.core.detail_haojia.helper.ToolBarHelper;
import com.privinia.core.detail_js.DetailWebView;
import com.privinia.core.detail_js.DetailWebViewClient;
import com.privinia.core.utilebar.bean.ItemBean;
import com.privinia.core.zzpage.PageStatusLayout;

import app.account.UserAccount;
import hybrid.bridge.BridgeMonitor;
import app.cache.CacheProvider;
import app.cache.RedirectHandler;
import app.filter.FilterEvents;
import app.filter.Filters;
import app.filter.Transformer;
import app.ui.qr.QrWebViewClient;
import app.ui.result.ActivityResultListener;
import app.ui.result.ResultFragment;
import app.util.ToastUtils;
import app.seltelix.trade.TradeBarFragment;
import app.seltelix.trade.TradeBarMarker;
import app.seltelix.trade.TradeBarView;
import app.webbridge.callback.JsInvokeListener;
import app.webbridge.callback.SizeListener;
import common.util.DensityUtil;
import detail.buysheet.DetailBuySheet;
import detail.buysheet.ShopAdapter;
import detail.webview.scan.WebViewQueue;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import product.presenter.base.ViewState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 好价详情 Fragment 基类
 */
public abstract class HaojiaDetailFragment extends Fragment
        implements DetailView, JsInvokeListener,
        TradeBarFragment.TradeBarHost,
        SizeListener,
        DetailWebViewClient.OnWebviewClientFunListener,
        PageStatusLayout.OnButtonClickListener {

    // 文章相关
    public int goodId;
    /**
     * Both hashes start empty and are overwritten in showTopData from the "hashcode" and "h5hash"
     * keys; onActivityCreated passes whatever they hold at that moment to requestDetail.
     */
    public String articleHash = "";
    public String h5Hash = "";

    /**
     * Read from "article_channel_id" in showTopData and passed as a string into the trade bar
     * state built by getBean.
     */
    public int channelId;

    // 数据
    public JsonObject articleData;
    /**
     * Share info built by the presenter from the article data and getPageKey(); it is handed to
     * each new QrWebViewClient.
     */
    public JsonObject detailData;

    // 状态
    public boolean fromPush = false;
    /**
     * 1 means favorited, as getBean tests 1 == favorite; when the "fav" argument is 0, onCreate
     * fills it from the cache instead.
     */
    public int favorite;

    // 滚动跟踪
    public float maxScrollY = 0f;
    /**
     * Holds the largest offset onSizeChanged has seen; it only ever grows.
     */
    public float lastScrollY = 0f;
    public float scrollY = 0f;

    // 为 1 时页面加载完成后滚动到评论区
    public int pageMode;

    /**
     * Stays -1 when the "play_type" argument is absent; fadeOutGujia shows the bottom bar only for
     * 0 or 1.
     */
    public int playType = -1;

    // View
    public DetailWebView webView;
    /**
     * Null until showTopData runs, so onPageFinished and refreshServiceStatus check it before use.
     */
    public DetailWebViewClient webViewClient;

    public FrameLayout bottomLayout;
    public TradeBarFragment bottomBarFragment;
    public PageStatusLayout statusLayout;
    public FrameLayout errorLayout;
    public ToolBarHelper toolBarHelper;
    public FrameLayout webViewContainer;
    public View gujiaLayout;

    public FrameLayout videoFrameLayout;

    /**
     * The pending 8-second timeout; startTimeoutTimer disposes the old one first, so at most one
     * is pending at a time.
     */
    public Disposable timerDisposable;
    /**
     * Reused through the parent fragment manager under the tag "new_toBuy", so repeated link lists
     * update one sheet.
     */
    public DetailBuySheet buyFragment;

    // Presenter 和 Model
    public DetailPresenter presenter;
    /**
     * Created in onCreate by createModel. requestBuy, requestRedirect, showCodeDialog and
     * refreshServiceStatus cast it to CacheProvider, so a model of any other type throws
     * ClassCastException there.
     */
    public Filters model;
    /**
     * Set in onAttach; onCreate and the view setup read it, so they depend on onAttach having run
     * first.
     */
    public Context context;

    /**
     * These handlers are built at field initialisation and keep a reference to this fragment.
     */
    public ShopAdapter.ShopClickListener buyListener = new ShopClickHandler(this);
    public ShopAdapter.ShopActionListener buyCallback = new ShopActionHandler(this);
    /**
     * Only resumePending sets this here, just before it triggers the favorite click.
     */
    public boolean pendingPageLoad = false;
    /**
     * Receives the replayed request codes from the ResultFragment that showCodeDialog adds.
     */
    public final ActivityResultListener jsListener = new ActivityResultHandler(this);
    public final ToolBarHelper.ToolBarCallback toolBarCallback = new ToolBarListener(this);

    /**
     * @return true 时从预加载队列取 WebView，false 时每次新建
     */
    public abstract boolean isCacheEnabled();

    /**
     * Passed as the imgMode argument of every requestDetail call.
     */
    public abstract int getPageSource();

    public abstract Filters createModel();

    public abstract FilterEvents createEventHandler();

    public abstract Object createDataSource();

    public abstract Transformer createNavigator();

    /**
     * Used as the key when the presenter builds the share info in showTopData.
     */
    public abstract String getPageKey();

    /**
     * Returned unchanged by getState.
     */
    public abstract ViewState createBottomBarData();

    /**
     * onCreate calls this for "haojia_tiwen" and "haojia_detail" and ignores the returned string.
     */
    public abstract String registerPage(String key);

    public abstract void unregisterPage(String key);

    /**
     * Called by showArticleData with the direct-link title just before redirecting; its result is
     * ignored.
     */
    public abstract String resolveSource(String source);

    public abstract void setSource(String source);

    public abstract void onPostCreate();

    public abstract void releasePresenter();

    public abstract void onSetupUi();

    public abstract void setupWebView();

    public abstract void setupListeners();

    /**
     * 添加底部栏 Fragment。
     */
    public void addBottomBarFragment() {
        // Looks up the bar by tag first, so a bar the child fragment manager restored after
        // recreation is reused instead of added twice.
        bottomBarFragment = (TradeBarFragment) getChildFragmentManager().findFragmentByTag("haojia_detail_bottom_bar");
        if (bottomBarFragment == null) {
            bottomBarFragment = new TradeBarFragment();
        }
        if (!bottomBarFragment.isAdded()) {
            // commit() is asynchronous, so the bar's views may not exist when this returns;
            // showRemainingData checks tradeButton for null for that reason.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.bottom_layout, bottomBarFragment, "haojia_detail_bottom_bar");
            transaction.commit();
        }
    }

    /**
     * No-op hook that subclasses may override.
     */
    public void onGujiaHidden() { }

    /** Closes what covers the page (the full-screen video); the back button calls it first. */
    public void closeOverlay() { }

    /**
     * Called by fadeOutGujia when the page loaded without an error.
     */
    public abstract void onVisible();

    public abstract void openComments();

    public abstract void showBottomBar();

    public abstract void onDragStart();

    public abstract void onDragEnd();

    public abstract void setLoading(boolean visible);

    public abstract void setPageState(int status);

    public abstract void saveArticle(JsonObject data);

    public abstract void renderData(JsonObject data);

    /**
     * Routes the prompt to displayMessage; requestBuy calls it with an empty string before
     * starting the login.
     */
    @Override
    public void showLoginPrompt(String message) {
        displayMessage(message);
    }

    public abstract void exchangeCoupon(JsonObject data);

    /**
     * 向用户显示消息。
     *
     * @param text 要显示的消息文本
     */
    public abstract void displayMessage(String text);

    public abstract JsonObject buildBuyData(JsonArray data);

    public abstract List<JsonObject> parseBuyItems(JsonArray links);

    public abstract String buildDirectLink(JsonObject data, String directTitle, JsonObject shareData, String shareUrl);

    /**
     * By default returns the content unchanged; showBottomData runs the "html5_content" HTML
     * through it before loading.
     */
    public String processTitle(String content, FragmentActivity activity) {
        return content;
    }

    public abstract void onOrderResult(JsonObject resultCode, JsonObject data, String msg);

    public abstract void onJsAction(String action, JsonObject data);

    public abstract void onInvisible();

    /**
     * No-op hook; showRemainingData calls it with the bottom data before it updates the bar.
     */
    public void onPageDataReady(JsonObject data) { }

    public abstract void onRefresh();

    public abstract void onJsCall(String action, Map<String, Object> params, String code);

    public abstract void onCouponClick(int subType, JsonObject config, int linkType);

    /**
     * Reload: resets the status layout, shows the skeleton again and restarts the timer before
     * requesting. It passes empty strings for both hashes rather than articleHash and h5Hash.
     */
    @Override
    public void onButtonClick() {
        // 点击"重新加载"后重新请求数据
        statusLayout.showContent();
        gujiaLayout.setVisibility(View.VISIBLE);
        toolBarHelper.showActions();
        startTimeoutTimer();

        ((DetailPresenterImpl) presenter).requestDetail(goodId, "", "", getPageSource());
    }

    /**
     * Logged-in users get a newborn-zone request for the current "article_id" with an empty
     * encrypted parameter. Other users get showLoginPrompt("") and then a login whose completion
     * replays code 103 into jsListener.
     */
    public final void requestBuy() {
        CacheProvider.UserHomeHelper nav = (CacheProvider.UserHomeHelper) ((CacheProvider) model).createRouter();
        if (UserAccount.isLoggedIn()) {
            ((DetailPresenterImpl) presenter).requestNewbornZone(DensityUtil.getString(articleData, "article_id"), "");
        } else {
            showLoginPrompt("");
            showCodeDialog(103);
        }
    }

    /**
     * 返回底部栏直达按钮的文字，不可用时返回空串
     */
    public String getBottomBarText() {
        // Both the bar and its button can still be null before the bar's view is created, so
        // either case yields "".
        if (bottomBarFragment != null && bottomBarFragment.tradeButton != null) {
            return bottomBarFragment.tradeButton.getText().toString();
        }
        return "";
    }

    /**
     * A null argument falls back to the article's own "redirect_data". Unlike requestBuy, a
     * logged-out user gets no prompt, only the login that replays code 104.
     */
    public final void requestRedirect(JsonObject directData) {
        CacheProvider.UserHomeHelper nav = (CacheProvider.UserHomeHelper) ((CacheProvider) model).createRouter();
        if (UserAccount.isLoggedIn()) {
            if (directData == null) {
                directData = DensityUtil.getJsonObject(articleData, "redirect_data");
            }
            ((DetailPresenterImpl) presenter).requestVipAllowance(DensityUtil.getString(articleData, "article_id"), directData);
        } else {
            showCodeDialog(104);
        }
    }

    /**
     * Adds a headless ResultFragment, then starts the login. When login completes it calls
     * onActivityResult(code, 128, null), which reaches jsListener. If the fragment is not added or
     * has no fragment manager, nothing happens at all.
     */
    @Override
    public void showCodeDialog(int code) {
        CacheProvider.UserHomeHelper navigator = (CacheProvider.UserHomeHelper) ((CacheProvider) model).createRouter();
        if (isAdded() && getFragmentManager() != null) {
            FragmentManager fragmentManager = getFragmentManager();
            ResultFragment resultFragment = new ResultFragment();
            resultFragment.setResultListener(jsListener);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The tag adds the current time in milliseconds, so repeated calls add separate
            // fragments instead of colliding on one tag.
            transaction.add(resultFragment, ResultFragment.class.getSimpleName() + System.currentTimeMillis());
            // Commits now, so the ResultFragment is attached before the login callback can fire,
            // even if the state was already saved.
            transaction.commitNowAllowingStateLoss();
            UserAccount.login(getActivity(), () -> resultFragment.onActivityResult(code, 128, null));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Clears the window dim, reads the arguments and then builds the model and presenter. Absent
     * int arguments read as 0, so with no arguments goodId and pageMode are 0 and favorite is
     * taken from the cache.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            getActivity().getWindow().setDimAmount(0);
        }

        if (getArguments() != null) {
            goodId = getArguments().getInt("goodid");
            favorite = getArguments().getInt("fav");
            fromPush = getArguments().getBoolean("from_push");
            getArguments().getString("stag_67");
            pageMode = getArguments().getInt("a", 0);
            playType = getArguments().getInt("play_type", -1);
        }

        registerPage("haojia_tiwen");
        registerPage("haojia_detail");

        model = createModel();
        presenter = new DetailPresenterImpl(this, createEventHandler(), model, context);
        if (favorite == 0) {
            // Example: with "fav" 0 and goodId 123, the cache is asked about "123"; if it is
            // flagged, favorite becomes 1.
            favorite = model.createSelteLixCache().isFlagged(goodId + "") ? 1 : 0;
        }
    }

    /**
     * Inflates the base layout, pads the toolbar below the status bar and gets a WebView, either
     * from the shared queue or newly built. It then adds the bottom bar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_haojia_base, container, false);

        toolBarHelper = view.findViewById(R.id.toolbar_helper);
        ImageView moreView = toolBarHelper.findViewById(R.id.iv_more);
        ImageView shareView = toolBarHelper.findViewById(R.id.iv_share);

        // 工具栏上边距留出状态栏高度
        if (toolBarHelper.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) toolBarHelper.getLayoutParams();
            Context context = this.context;
            // Reads the platform "status_bar_height" dimension; if that resource is not found the
            // id is 0 and the margin falls back to 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int topMargin;
            if (resourceId > 0) {
                topMargin = context.getResources().getDimensionPixelSize(resourceId);
            } else {
                topMargin = 0;
            }

            params.topMargin = topMargin;
        }

        toolBarHelper.setCallback(toolBarCallback);

        webViewContainer = view.findViewById(R.id.frame_layout);
        errorLayout = view.findViewById(R.id.error_layout);
        gujiaLayout = view.findViewById(R.id.layout_gujia);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        ViewStub viewStub = view.findViewById(R.id.viewstub_discount_effect);
        // Takes a pre-built WebView when caching is on. Each open takes one view from the queue
        // and puts one new view back.
        if (isCacheEnabled()) {
            WebViewQueue queue = WebViewQueue.getInstance();
            Context context = getContext();
            webView = queue.queue.poll();
            if (webView == null) {
                webView = new DetailWebView(new MutableContextWrapper(context));
                webView.setActivity(context);
            } else {
                ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
                webView.setActivity(context);
            }

            // 入队新的 WebView 以供下一个 Fragment 使用
            WebViewQueue.getInstance().enqueue(new DetailWebView(new MutableContextWrapper(this.context)));
        } else {
            // Without caching, the view is built straight on the fragment's context, with no
            // wrapper.
            webView = new DetailWebView(context);
        }

        // LOAD_DEFAULT lets the WebView use its HTTP cache by the normal cache rules; the hardware
        // layer renders the view on the GPU.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webViewContainer.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // 添加底部栏片段
        addBottomBarFragment();

        videoFrameLayout = view.findViewById(R.id.video_frame_layout);
        return view;
    }

    /**
     * The toolbar stays unclickable until onSizeChanged sees a scroll. The timer starts before
     * both requests, so a request that stalls still ends in the VisibilityConsumer callback.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        toolBarHelper.setViewClickAble(false);
        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(context);
        builder.attach(errorLayout);
        PageStatusLayout.setOnButtonClickListener(builder.statusLayout, this);
        statusLayout = builder.statusLayout;
        statusLayout.showContent();

        final String articleId = "faxian" + goodId + "day";
        startTimeoutTimer();

        // 预加载好价详细数据
        ((DetailPresenterImpl) presenter).preloadDetail(goodId);

        // 加载详细信息数据
        ((DetailPresenterImpl) presenter).requestDetail(goodId, articleHash, h5Hash, getPageSource());
    }

    /**
     * Disposing first matters because onButtonClick calls this again; two live timers would both
     * fire.
     */
    public final void startTimeoutTimer() {
        // 取消之前的定时器（如果存在）
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        // 8 秒后在主线程回调
        timerDisposable = Observable.just(true).delay(8, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VisibilityConsumer(this));
    }

    public Disposable getTimerDisposable() {
        return timerDisposable;
    }

    /**
     * The null check lets callers use this before the view exists or after it is gone.
     */
    public void setGujiaVisible(boolean visible) {
        if (gujiaLayout != null) {
            gujiaLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public JsonObject getArticleData() {
        return articleData;
    }

    public Context getHostContext() {
        return getContext();
    }

    public DetailPresenter getPresenter() {
        return presenter;
    }

    /** The page's reading length in px (the page reports it, reading_length). */
    public int readingLength;

    public void setReadingLength(int readingLength) {
        this.readingLength = readingLength;
    }

    /**
     * Fades the skeleton to transparent over 150 ms, with HideAnimatorListener handling the end of
     * the animation. It then shows either the page or the error page. The bottom bar is shown only
     * when playType is 0 or 1.
     */
    public final void fadeOutGujia(boolean showError) {
        // 骨架布局淡出
        if (gujiaLayout != null) {
            gujiaLayout.animate().alpha(0f).setDuration(150)
                .setListener(new HideAnimatorListener(this)).start();
        }

        if (!showError) {
            onVisible();
        } else {
            showErrorPage();
        }

        if (playType == 0 || playType == 1) {
            showBottomBar();
        }
    }

    /**
     * Shows the status layout's loading state in the given background color.
     */
    public void setStatusBackground(int color) {
        statusLayout.showLoadingWithColor(color);
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        ToastUtils.showToast(context, errorMsg);
    }

    /**
     * A null payload is ignored. saveArticle runs before articleData is replaced, so during that
     * call the field still holds the previous article.
     */
    @Override
    public void showTopData(JsonObject data) {
        if (data == null) {
            return;
        }

        saveArticle(data);
        articleData = data;

        channelId = DensityUtil.getInt(data, "article_channel_id");
        articleHash = DensityUtil.getString(data, "hashcode");
        h5Hash = DensityUtil.getString(data, "h5hash");
        detailData = ((DetailPresenterImpl) presenter).buildShareInfo(data, getPageKey());

        // Each call builds a new client, so the scroll, network-error and finish listeners are
        // registered again on the new instance.
        webViewClient = new QrWebViewClient(createNavigator(), createEventHandler(), context, detailData, webView, createDataSource(), this);
        webViewClient.setScrollListener(this);
        webViewClient.setNetErrorCallBack(
                () -> showErrorPage());

        // Only in comment mode does the client get this fragment as its finish listener, which is
        // what makes onPageFinished run.
        if (pageMode == 1) {
            webViewClient.setFunListener(this);
        }

        // 配置 WebView
        webView.setWebViewClient(webViewClient);
        setupWebView();
        setupListeners();
    }

    /**
     * Reads articleData, so it depends on showTopData having run first. The button text falls back
     * to "直达链接" when "direct_link_title" is missing or empty.
     */
    @Override
    public void showRemainingData(JsonObject data) {
        // 显示底部栏并使用服务器数据更新按钮文本
        bottomLayout.setVisibility(View.VISIBLE);

        String scanId = DensityUtil.getStringValue(articleData, "is_show_interaction");
        onPageDataReady(data);

        String buttonText = DensityUtil.getString(data, "direct_link_title");
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = "直达链接";
        }

        if (bottomBarFragment.tradeButton != null) {
            bottomBarFragment.showSwitcher();
            bottomBarFragment.tradeButton.setText(buttonText);
            // the bar's counts and states are read from the deal just shown
            bottomBarFragment.reload();
        }
        // Any value other than "1", including a missing key, hides the switcher, even after it was
        // shown above.
        if (!"1".equals(scanId)) {
            bottomBarFragment.hideSwitcher();
        }
    }

    /**
     * Returns whatever createBottomBarData builds on each call.
     */
    @Override
    public ViewState getState() {
        return createBottomBarData();
    }

    @Override
    public void showEmptyPage() {
        ToastUtils.showToastResource(context, R.string.toast_network_error);
    }

    /**
     * Order matters: the HTML loads first, then showRemainingData fills the bar, and only then
     * does the status layout switch to content.
     */
    @Override
    public void showBottomData(JsonObject data) {
        String content = processTitle(DensityUtil.getString(data, "html5_content"), getActivity());
        webView.loadHtml(content);
        toolBarHelper.setTitle("好价详情");

        showRemainingData(data);

        statusLayout.showContent();
    }

    /**
     * A null or empty list does nothing, and so does a list whose first element is not an object.
     * A first link of type "duihuan" sends the article data, not the link, to exchangeCoupon.
     */
    @Override
    public void showLinkList(JsonArray links) {
        if (links == null || links.size() == 0) {
            return;
        }

        try {
            if (!links.get(0).isJsonObject()) {
                return;
            }
            JsonObject firstItem = links.get(0).getAsJsonObject();

            if ("duihuan".equals(DensityUtil.getString(firstItem, "direct_link_type"))) {
                exchangeCoupon(articleData);
                return;
            }

            List<JsonObject> items = parseBuyItems(links);
            // Exactly one parsed item is handled in place. It goes to the login-gated buy flow
            // when the presenter needs a login and the link has "has_lijin" 1. Otherwise it goes
            // to the VIP redirect when the article has a "vip_allowance_price", or straight to the
            // link's own redirect_data.
            if (items != null && items.size() == 1) {
                // 单个链接直接处理
                if (((DetailPresenterImpl) presenter).needLogin && DensityUtil.getInt(firstItem, "has_lijin") == 1) {
                    requestBuy();
                } else {
                    if (!TextUtils.isEmpty(DensityUtil.getString(articleData, "vip_allowance_price"))) {
                        requestRedirect(null);
                    } else {
                        openDirectLink(firstItem.getAsJsonObject("redirect_data"), DensityUtil.getString(firstItem, "direct_link_title"), null, null);
                    }
                }
            } else {
                // 多个链接弹出购买面板
                buyFragment = (DetailBuySheet) getFragmentManager().findFragmentByTag("new_toBuy");
                if (buyFragment == null) {
                    buyFragment = new DetailBuySheet();
                    buyFragment.setArguments(new Bundle());
                }
                buyFragment.setItems(items, getActivity());
                buyFragment.setShopClickListener(this.buyListener);
                buyFragment.setActionListener(this.buyCallback);

                if (!buyFragment.isAdded()) {
                    buyFragment.show(getFragmentManager(), "new_toBuy");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示网络错误页，并隐藏工具栏按钮和底部栏
     */
    @Override
    public void showErrorPage() {
        if (gujiaLayout != null && gujiaLayout.getVisibility() == View.VISIBLE) {
            fadeOutGujia(true);
        }

        toolBarHelper.hideActions();
        bottomLayout.setVisibility(View.GONE);

        statusLayout.showNetError();
    }

    @Override
    public void showRedirectDialog(JsonObject directLink, String click, JsonObject data, String title) {
        openDirectLink(directLink, click, data, title);
    }

    /**
     * 处理直达链接跳转
     */
    public final void openDirectLink(JsonObject directLink, String click, JsonObject data, String title) {
        buildDirectLink(directLink, click, data, title);
        ((RedirectHandler) createNavigator()).redirect(directLink, getActivity());
        onInvisible();
    }

    @Override
    public void showCouponDialog(int linkType, JsonObject data, int action) {
        onCouponClick(linkType, data, action);
    }

    /**
     * Stops with a toast only when error_code is non-zero and error_msg is non-empty. For example,
     * {"error_code":1,"error_msg":""} falls through to the "data" lookup. A redirect here does not
     * call onInvisible, unlike openDirectLink.
     */
    @Override
    public void showArticleData(JsonObject data, String directTitle) {
        if (data != null && DensityUtil.getInt(data, "error_code") != 0 && !TextUtils.isEmpty(DensityUtil.getString(data, "error_msg"))) {
            showErrorMessage(DensityUtil.getString(data, "error_msg"));
            return;
        }

        JsonObject jsonObject = DensityUtil.getJsonObject(data, "data");
        if (jsonObject == null) {
            return;
        }

        if (DensityUtil.getJsonObject(jsonObject, "redirect_data") != null) {
            resolveSource(directTitle);
            ((RedirectHandler) createNavigator()).redirect(DensityUtil.getJsonObject(jsonObject, "redirect_data"), getActivity());
        }
    }

    @Override
    public void showRedirectData(JsonObject data) {
        // Uses the fixed title "直达链接" for this redirect.
        openDirectLink(data, "直达链接", null, null);
    }

    @Override
    public void showVipDialog(JsonObject data, JsonObject discountData, String title) {
        onOrderResult(data, discountData, title);
    }

    @Override
    public void showMessageDialog(String message, JsonObject data) {
        onJsAction(message, data);
    }

    /**
     * Bridge calls can arrive off the main thread, so the action is posted to the UI thread; it is
     * dropped when the fragment has no activity.
     */
    @Override
    public void dispatch(String functionName, Map<String, Object> argsMap, String callbackId) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new JsActionRunnable(this, functionName, argsMap, callbackId));
    }

    @Override
    public TradeBarMarker getHandler() {
        // Builds a new listener on every call.
        return new WorthItemListener(this);
    }

    /**
     * 根据 WebView 滚动距离更新顶部导航栏和状态栏的透明度
     */
    @Override
    public void onSizeChanged(int currentY, int oldY) {
        float alpha = 1f;
        float navBarExitY = currentY;
        if (navBarExitY == 0) {
            toolBarHelper.setViewClickAble(false);
            onDragStart();
            alpha = 0f;
        } else {
            toolBarHelper.setViewClickAble(true);
            float windowHeight = context.getResources().getDisplayMetrics().widthPixels - toolBarHelper.getHeight();
            if (getContext() == null) {
                return;
            }
            // A negative offset gives alpha 0 but leaves the toolbar clickable.
            if (navBarExitY <= 0) {
                alpha = 0f;
            } else {
                alpha = navBarExitY / windowHeight;
            }

            // onDragEnd runs on every event while the ratio is at or above 1, not only the first
            // time.
            if (alpha >= 1) {
                onDragEnd();
                alpha = 1;
            }
        }

        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow()
                    .setStatusBarColor((Math.min(0xFF, Math.max(0, (int) (0xFF * alpha))) << 24) + 0xFFFFFF);
        }

        toolBarHelper.setViewAlpha(alpha);

        if (lastScrollY < navBarExitY) {
            lastScrollY = navBarExitY;
        }

        if (maxScrollY <= scrollY) {
            maxScrollY = lastScrollY + 0f;
        }
    }

    /**
     * pageMode 为 1 时，页面加载完成后滚动到评论区
     */
    @Override
    public void onPageFinished(WebView target, String url) {
        if (pageMode == 1 && webView != null) {
            try {
                if (webViewClient != null && webViewClient.getBridge() != null) {
                    BridgeMonitor bridgeProvider = webViewClient.getBridge();
                    Map<String, Object> params = new HashMap<>();
                    params.put("scroll_type", "scroll_to_comment");
                    bridgeProvider.dispatch("peformAction", "module_detail_common", "scroll_to_module", params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知网页刷新用户状态
     */
    public static void refreshServiceStatus(HaojiaDetailFragment fragment) {
        DetailWebViewClient client = fragment.webViewClient;
        if (client != null && client.getBridge() != null) {
            Map<String, Object> params = new HashMap<>();
            CacheProvider.UserHomeHelper navigator = (CacheProvider.UserHomeHelper) ((CacheProvider) fragment.model).createRouter();
            if (!TextUtils.isEmpty(null)) {
                params.put("register_time", null);
            }
            CacheProvider.UserHomeHelper activeNavigator = (CacheProvider.UserHomeHelper) ((CacheProvider) fragment.model).createRouter();
            if (!TextUtils.isEmpty(null)) {
                params.put("active_time", null);
            }
            fragment.webViewClient.getBridge().dispatch("peformAction", "service_router", "refresh_status", params);
        }
    }

    /**
     * Click listeners are bound again on every resume, and only once the bar's view exists, since
     * worthLayout and unWorthLayout belong to that view.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        if (bottomBarFragment != null && bottomBarFragment.getView() != null) {
            bottomBarFragment.worthLayout.setOnClickListener(new PriceClickListener(this));
            bottomBarFragment.unWorthLayout.setOnClickListener(new SourceClickListener(this));
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void showLoading() {
        // The loading state always uses a white background here.
        statusLayout.showLoadingWithColor(getResources().getColor(R.color.white));
    }

    @Override
    public void showLoadingFooter() {
        // The footer loading state only hides the bottom bar.
        hideBottomBar();
    }

    @Override
    public void hideLoading() {
        statusLayout.showContent();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public Filters getRepository() {
        return model;
    }

    /**
     * A cached worth status of 1 selects the worthy item and 0 selects the unworthy one; any other
     * value selects neither. Collection is selected when favorite is 1, and the comment item is
     * never selected.
     */
    @Override
    public TradeBarView.TradeBarState getBean() {
        ItemBean goodItem = new ItemBean(DensityUtil.getString(articleData, "article_worthy"),
            model.createSelteLixCache().getWorthStatus(String.valueOf(goodId)) == 1);
        ItemBean goodItem2 = new ItemBean(DensityUtil.getString(articleData, "article_unworthy"),
            model.createSelteLixCache().getWorthStatus(String.valueOf(goodId)) == 0);
        ItemBean collection = new ItemBean(DensityUtil.getString(articleData, "article_collection"),
            1 == favorite);
        ItemBean commentItem = new ItemBean(DensityUtil.getString(articleData, "article_comment"), false);

        return new TradeBarView.TradeBarState(goodItem, goodItem2, collection, commentItem, String.valueOf(goodId), channelId + "");
    }

    /**
     * bottomBarFragment is set in onCreateView, so calling this earlier throws a
     * NullPointerException.
     */
    public void resumePending() {
        pendingPageLoad = true;
        bottomBarFragment.clickFavorite();
    }

    public abstract void hideBottomBar();

    /**
     * Each lifecycle override here forwards to the Sensors Analytics auto-track helper after
     * calling super.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

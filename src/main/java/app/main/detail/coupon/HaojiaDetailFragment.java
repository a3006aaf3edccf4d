/*
 * Drives a deal detail page as a fragment. onCreateView nests a toolbar, a WebView, a bottom bar
 * and a video frame inside an outer layout. saveArticle then stores the article JSON that most
 * later steps read: onPostCreate embeds a video player inside the WebView, onSetupUi opens a
 * report sheet, and onJsCall answers page-script requests for the image browser, coupon pickup,
 * the comment dialog and a related-products dialog. Video playback is paused and resumed around
 * drag gestures through two flags, and closeVideo releases the player and tells the page through
 * the script bridge. The fragment stays registered with EventBus from onCreate to onDestroy so
 * login events can refresh the favorite state shown in the report sheet.
 */
package app.main.detail.coupon;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privinia.core.detail_haojia.R;
import com.privinia.core.detail_haojia.helper.ToolBarHelper;
import com.privinia.core.detail_js.DetailWebView;
import com.privinia.core.haojia.bean.ArticleLinkBean;
import com.privinia.core.haojia.bean.RelevantProductBean;
import com.privinia.core.haojia.dialog.CouponCodeDialog;
import com.privinia.core.haojia.dialog.TipsDialog;
import com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam;
import com.privinia.zzkit.bean.DetailActivtiyBean;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.bean.VideoInfo;
import com.privinia.zzkit.view.video.SuperPlayerView;
import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;

import share.sheet.ui.AlertHelper;
import app.detail.coupon.CouponClickHandler;
import app.detail.coupon.CouponCodeDialogCallback;
import app.detail.coupon.PlayerOrientationListener;
import app.detail.coupon.ReportOptionTypeToken;
import app.detail.coupon.ShareCallback;
import app.filter.FilterEvents;
import app.filter.Filters;
import app.filter.Transformer;
import app.main.detail.coupon.dialog.RelevantProductDialog;
import product.presenter.base.ViewState;
import detail.webview.scan.WebViewQueue;
import app.base.App;
import app.cache.ApiClient;
import app.cache.CacheProvider;
import app.cache.RedirectHandler;
import app.cache.UserRepository;
import app.common.Logger;
import app.report.ReportDialogFragment;
import app.share.ShareDialogHelper;
import app.common.saas.login.event.LoginEvent;
import app.account.UserAccount;
import app.util.JsonUtils;
import device.DeviceInfo;
import common.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好价详情页
 */
public class HaojiaDetailFragment extends app.detail.haojia.HaojiaDetailFragment {

    /**
     * The article's id, set with article (saveArticle); the comment flow passes it as-is, and the ids used for reports,
     * images and navigation are read from article instead.
     */
    public String article_id;
    /**
     * Created lazily by onPostCreate and added as a child of webView; closeVideo releases it and
     * sets it back to null, so the next onPostCreate builds a fresh player.
     */
    public SuperPlayerView playerVideo;
    /**
     * Filled in by onCreateView, so onCreateView must run before onPostCreate; it becomes the
     * height of the player's layout params.
     */
    public int playerHeight;
    /**
     * Rebuilt on every onPostCreate from playerHeight, with a width of MATCH_PARENT.
     */
    public ViewGroup.LayoutParams playerLayoutParams;
    /**
     * Created on the first pickup_type "2" request and reused after that.
     */
    public CouponCodeDialog codeDialog;
    /**
     * Created on the first pickup_type "3" request and reused after that.
     */
    public TipsDialog tipsDialog;
    /**
     * Replaced with a new sheet on each onSetupUi call; login events and setPageState refresh it
     * only once its dialog exists.
     */
    public ReportDialogFragment reportWindow;
    /**
     * Holds the coupon last chosen, either by a pick_up_coupon match or by onCouponClick; it
     * persists between calls.
     */
    public DetailActivtiyBean detailActivityBean;
    /**
     * Null until saveArticle runs; onPostCreate and the JS handlers check for null, but onSetupUi
     * does not, so saveArticle must come first there.
     */
    public JsonObject article;
    /** The related products request, disposed when the page goes. */
    public io.reactivex.disposables.Disposable relatedRequest;

    /**
     * Set by onDragEnd only when that call paused the video, and cleared by onDragStart once it
     * resumes playback, so a pause made by the user is never undone by a drag.
     */
    public boolean isPausedByChangePage = false;
    /**
     * While true, onDragEnd leaves the video playing; changed only through setVideoPauseLocked.
     */
    public boolean isVideoPauseLocked = false;

    //视频播放控制回调
    public final SuperPlayerView.PlayerViewCallback mPayerViewCallback = new PlayerOrientationListener(this);

    /**
     * Builds a new CacheProvider on every call.
     */
    @Override
    public Filters createModel() {
        return new CacheProvider();
    }

    /**
     * Reads the id and channel from article when it is called, so it must come after saveArticle;
     * pick_up_coupon casts the result back to RedirectHandler to redirect.
     */
    @Override
    public Transformer createNavigator() {
        RouterParams routerParams = new RouterParams(
                DensityUtil.getString(article, "article_id"),
                DensityUtil.getInt(article, "article_channel_id")
        );

        return RedirectHandler.withParams(routerParams);
    }

    /**
     * Opens comments using the article_id field from saveArticle and the channel id read from
     * article, with an empty final argument.
     */
    @Override
    public void openComments() {
        DensityUtil.openComment(getActivity(), article_id, DensityUtil.getString(article, "article_channel_id"), "");
    }

    @Override
    public FilterEvents createEventHandler() {
        return new ApiClient();
    }

    @Override
    public ViewState createBottomBarData() {
        return new UserRepository();
    }

    @Override
    public Object createDataSource() {
        return null;
    }

    /**
     * Gson's get returns null for a missing key, so an article with no "video_info" object makes
     * this fail with a NullPointerException before any player is built.
     */
    @Override
    public void onPostCreate() {
        if (article == null) {
            return;
        }
        VideoInfo videoInfo = JsonUtils.fromJsonObject(article.getAsJsonObject().get("video_info").getAsJsonObject(), VideoInfo.class);

        // The player is built and sized only once; later calls reuse it and only restart playback
        // with the current play URL.
        if (playerVideo == null) {
            playerVideo = new SuperPlayerView(getContext());
            getLifecycle().addObserver(playerVideo);
            playerVideo.setPlayerViewCallback(mPayerViewCallback);

            // A width or height that is not numeric throws NumberFormatException, which is printed
            // and skipped, so the player is then left without explicit video dimensions.
            try {
                int width = Integer.parseInt(videoInfo.getWidth());
                int height = Integer.parseInt(videoInfo.getHigh());

                playerVideo.setVideoWidth(width);
                playerVideo.setVideoHeight(height);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // New params are made each call, so a later change to playerHeight takes effect on the
        // next play.
        playerLayoutParams = new ViewGroup.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, playerHeight);
        playerVideo.play(videoInfo.getPlay_url());

        // A view that already has a parent cannot be added again (Android throws
        // IllegalStateException), so the player is attached only when it is detached.
        if (playerVideo.getParent() == null) {
            webView.addView(playerVideo, playerLayoutParams);
        }

        // Tells the page script that playback started, using the same bridge action name that
        // closeVideo uses for "close_video".
        if (webViewClient != null) {
            webViewClient.getBridge().dispatch("peformAction",
                    "module_detail_haojia",
                    "play_video", null);
        }

        // On a mobile network a toast warns the user, using the application context so it does not
        // depend on the fragment still being attached.
        if (UserAccount.isMobileNetwork(getActivity())) {
            Application application = App.instance;
            AlertHelper.show(application, application.getResources().getString(com.privinia.core.haojia.R.string.video_net_mobile_work), 14.0F);
        }
    }

    @Override
    public void setupListeners() {

    }

    @Override
    public void setupWebView() {

    }

    /**
     * The report_option array is turned back into JSON text and parsed into a typed list through
     * ReportOptionTypeToken. A new sheet is then built for the article id, seeded with the current
     * favorite flag, and shown. Closing it through the listener calls resumePending.
     */
    @Override
    public void onSetupUi() {
        String reportOption = new Gson().toJson(article.getAsJsonArray("report_option"));

        List reportOptions = (List) JsonUtils.fromJsonType(reportOption, new ReportOptionTypeToken(this).getType());
        reportWindow = new ReportDialogFragment(getActivity(), DensityUtil.getString(article, "article_id"), reportOptions);
        reportWindow.updateCollectState(favorite, true);
        reportWindow.setListener(view -> {
            resumePending();
        });
        reportWindow.showDialog(getChildFragmentManager());
    }

    @Override
    public void exchangeCoupon(JsonObject result) {

    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public String registerPage(String pageName) {
        return null;
    }

    @Override
    public void unregisterPage(String key) {

    }

    @Override
    public int getPageSource() {
        return 0;
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public String getPageKey() {
        return null;
    }

    @Override
    public void showBottomBar() {

    }

    @Override
    public void hideBottomBar() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Resumes only what onDragEnd paused. For example, with the player in state 1 and not locked,
     * onDragEnd pauses it and sets the flag; the next onDragStart resumes it and clears the flag.
     */
    @Override
    public void onDragStart() {
        if (playerVideo != null) {
            //说明之前因为滑动暂停了，现在重新启动
            if (isPausedByChangePage) {
                playerVideo.onResume();
                isPausedByChangePage = false;
            }
        }
    }

    @Override
    public void onDragEnd() {
        // Pauses only when the play state is 1 and no lock is set; in any other state the flag
        // stays unchanged.
        if (playerVideo != null) {
            if (playerVideo.getPlayState() == 1
                    && !isVideoPauseLocked) {
                playerVideo.onPause();
                //标记，上滑的时候，重新开启视频播放；
                isPausedByChangePage = true;
            }
        }
    }

    @Override
    public void displayMessage(String errorMsg) {

    }

    /**
     * Tears the video down with behavior "0", which is passed on to the page in the close_video
     * action.
     */
    @Override
    public void releasePresenter() {
        closeVideo("0");
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // A dim amount of 0 stops the host window from darkening what lies behind it.
            getActivity().getWindow().setDimAmount(0f);
        }

        // EventBus throws if an object registers twice, so registration is guarded; onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Builds the base layout, then nests it inside an outer layout's main_layout and returns that
     * outer root. playerHeight is set last, from the activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_haojia_base, container, false);

        toolBarHelper = view.findViewById(R.id.toolbar_helper);
        ImageView iv_share = toolBarHelper.findViewById(R.id.iv_share);
        ImageView iv_more = toolBarHelper.findViewById(R.id.iv_more);

        ViewGroup.LayoutParams params0 = toolBarHelper.getLayoutParams();
        if (params0 instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) params0;
            // If the system has no status_bar_height dimen, the lookup returns 0 and the toolbar
            // gets a top margin of 0.
            int statusBarHeightResourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight=statusBarHeightResourceId > 0 ? context.getResources().getDimensionPixelSize(statusBarHeightResourceId) : 0;
            params.topMargin = statusBarHeight;
        }

        toolBarHelper.setCallback(toolBarCallback);

        webViewContainer = view.findViewById(R.id.frame_layout);
        errorLayout = view.findViewById(R.id.error_layout);
        gujiaLayout=view.findViewById(R.id.layout_gujia);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        ViewStub discountEffectStub = view.findViewById(R.id.viewstub_discount_effect);


        // isCacheEnabled returns false in this class, so the fresh WebView in the else branch is
        // the one used here unless a subclass overrides it.
        if (isCacheEnabled()) {
            // take a preloaded WebView from the pool and queue a fresh one for next time
            WebViewQueue webViewQueue = WebViewQueue.getInstance();
            Context hostContext = getContext();
            DetailWebView cachedWebView = webViewQueue.queue.poll();
            if (cachedWebView == null) {
                // Wrapping the context in a MutableContextWrapper lets a pooled view be rebound
                // later to whichever host context takes it.
                cachedWebView = new DetailWebView(new MutableContextWrapper(hostContext));
                cachedWebView.setActivity(hostContext);
            } else {
                ((MutableContextWrapper) cachedWebView.getContext()).setBaseContext(hostContext);
                cachedWebView.setActivity(hostContext);
            }
            webView = cachedWebView;
            // Refills the pool with one new view for the next page, wrapped around the fragment's
            // context field.
            WebViewQueue.getInstance().enqueue(new DetailWebView(new MutableContextWrapper(context)));
        } else {
            webView = new DetailWebView(context);
            webView.setActivity(context);
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Renders the WebView on a hardware layer.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webViewContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Must follow the WebView setup so the bottom bar is added once the container is filled.
        addBottomBarFragment();

        videoFrameLayout=view.findViewById(R.id.video_frame_layout);

        // The outer layout is inflated separately, and the base view built above is inserted into
        // its main_layout.
        View rootView = inflater.inflate(com.privinia.core.haojia.R.layout.fragment_haojia_detail, container, false);

        ViewGroup mainLayout = rootView.findViewById(com.privinia.core.haojia.R.id.main_layout);
        mainLayout.addView(view);

        // Computed here so that onPostCreate can size the player.
        playerHeight=DensityUtil.getVideoHeight(getActivity());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the related-products request stops its callback from showing a dialog through
        // getChildFragmentManager after the fragment is gone.
        if (relatedRequest != null) relatedRequest.dispose();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Runs on the main thread. It acts only when the user is now logged in and the article is not
     * yet marked as a favorite, and then reads the flag from the cache under goodId as text, for
     * example 123 becomes "123".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChanged(LoginEvent event) {
        // update favorite status upon login
        if (UserAccount.isLoggedIn() && favorite == 0) {
            Filters.SelteLixCache cache = model.createSelteLixCache();

            favorite = cache.isFlagged(goodId + "") ? 1 : 0;

            // getDialog() is null until the sheet's dialog exists; only then is its state refreshed.
            if(reportWindow != null && reportWindow.getDialog() != null) {
                reportWindow.updateCollectState(favorite, true);
            }
        }
    }

    @Override
    public void setSource(String source) {
        // Opens the share dialog with share data built from the whole article, and ShareCallback
        // receives the outcome.
        ShareDialogHelper.Holder.INSTANCE.helper.showShareDialog(this, UserAccount.toShareData(article), new ShareCallback(this));
    }


    @Override
    public void setPageState(int i) {
        // Updates the collect state to the given value, passing whether the dialog is visible at
        // that moment; if the sheet's dialog does not exist yet, nothing happens.
        if(reportWindow != null && reportWindow.getDialog() != null) {
            reportWindow.updateCollectState(i, reportWindow.getDialog().isShowing());
        }
    }

    @Override
    public String resolveSource(String i) {
        return null;
    }

    /**
     * Adds a 49-pixel grey spacer and a hidden input that holds the top bar height before the
     * closing body tag. The height is the converted status bar height plus 56, so a converted
     * height of 24 gives 80. String.replace changes every "</body>" it finds, and HTML with no
     * "</body>" returns an empty string.
     */
    @Override
    public String processTitle(String str, FragmentActivity fragmentActivity) {
        StringBuilder script = new StringBuilder();
        int statuHeight = DeviceInfo.getStatusBarHeight(fragmentActivity);
        int height = DeviceInfo.pxToDp(fragmentActivity, statuHeight);
        int posHeight = height + 56;
        script.append("<input type='hidden' id='J_topbar_height' value='" + posHeight + "'>");
        if(str.contains("</body>")) {
            StringBuilder htmlContent = new StringBuilder();
            String reply = "<div style=\"width: 100%; height: 49px; background: #f5f5f5;\"></div>";
            htmlContent.append(reply).append(script).append("</body>");
            str = str.replace("</body>", htmlContent.toString());
            return str;
        }else{
            return "";
        }
    }

    /**
     * Dispatches page-script calls by method name; a name that is not listed does nothing.
     */
    @Override
    public void onJsCall(String method, Map<String, Object> map, String type) {
        switch (method) {
            case "open_image_haojia":
                // Both img_list and current_pic_url must be present, and their values are cast to
                // String.
                if (article != null && map != null && map.get("img_list") != null
                        && map.get("current_pic_url") != null) {
                    String img_list = (String) map.get("img_list");
                    String current_pic_url = (String) map.get("current_pic_url");

                    Activity activity = getActivity();

                    if (activity != null && article != null) {
                        String share_title = DensityUtil.getString(article, "share_title");
                        String article_url = DensityUtil.getString(article, "article_url");
                        String article_price = DensityUtil.getString(article, "article_price");
                        String share_pic_title = DensityUtil.getString(article, "share_pic_title");
                        String share_title_other = DensityUtil.getString(article, "share_title_other");
                        // This local variable is read from article and shadows the article_id
                        // field for the rest of the block.
                        String article_id = DensityUtil.getString(article, "article_id");
                        String article_channel_id = DensityUtil.getString(article, "article_channel_id");

                        if (UserAccount.isNetworkConnected(activity)) {
                            if (activity != null) {
                                Intent intent = new Intent();
                                intent.setClass(activity, ImageBrowserActivity.class);

                                if(!TextUtils.isEmpty(img_list)) {
                                    // Splits the list on commas, so "a.jpg,b.jpg" gives two URLs.
                                    // A string made only of commas, such as ",", splits to an
                                    // empty array, and then the imglist extra is left out.
                                    String[] urls = img_list.split(",");

                                    if (urls.length > 0) {
                                        intent.putExtra("imglist", new ArrayList<>(Arrays.asList(urls)));
                                    }
                                }

                                intent.putExtra("image", current_pic_url);
                                intent.putExtra("goodtitle", share_title);
                                intent.putExtra("shareUrl", article_url);
                                intent.putExtra("price", article_price);
                                intent.putExtra("showshare", true);
                                intent.putExtra("share_content", share_pic_title);
                                intent.putExtra("share_others", share_title_other);
                                // The image browser receives share details drawn from the article
                                // along with share type 2.
                                intent.putExtra("share_type", 2);

                                intent.putExtra("exposeId", "");
                                intent.putExtra("articleId", article_id);
                                intent.putExtra("articleChannelId", article_channel_id);

                                activity.startActivity(intent);
                            }
                        } else {
                            // When there is no network, a toast is shown instead of the browser.
                            AlertHelper.show(activity, activity.getResources().getString(com.privinia.zzkit.base.R.string.detail_noconnect_noshowimg), 14.0F);
                        }
                    }
                }
                break;
            // With no article the handler returns at once; otherwise it just breaks.
            case "open_comment_module":
                if (article == null) {
                    return;
                }
                break;
            case "pick_up_coupon":
                if (map != null) {
                    // The coupon_info value from the map is serialized to JSON and parsed back
                    // into a JsonObject, so that optString can read its fields.
                    JsonObject couponInfo = JsonUtils.parseJsonObject(DensityUtil.toJson(map.get("coupon_info")));
                    String pickup_type = DensityUtil.optString(couponInfo, "pickup_type");
                    if ("1".equals(pickup_type)) {
                        if (article != null) {
                            JsonArray array = article.getAsJsonArray("article_coupon");
                            if (array != null && array.size() > 0) {

                                // Walks article_coupon and keeps the first entry whose id equals
                                // coupon_id.
                                String coupon_id = DensityUtil.optString(couponInfo, "coupon_id");
                                DetailActivtiyBean detailActivtiyBean;
                                for (int i = 0; i < array.size(); i++) {
                                    detailActivtiyBean = JsonUtils.fromJsonObject(array.get(i).getAsJsonObject(), DetailActivtiyBean.class);
                                    if (coupon_id.equals(detailActivtiyBean.getId())) {
                                        detailActivityBean = detailActivtiyBean;
                                        break;
                                    }
                                }

                                if (article == null || getContext() == null || detailActivityBean == null) {
                                    return;
                                }

                                // A type 3 coupon copies its subtitle to the clipboard, shows a
                                // toast and returns, so no redirect follows.
                                if (detailActivityBean.getType() == 3) {
                                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData mClipData = ClipData.newPlainText("coupon", detailActivityBean.getSubtitle());
                                    cm.setPrimaryClip(mClipData);
                                    AlertHelper.show(getContext(), "优惠码复制成功！", 14.0F);

                                    if("2".equals(detailActivityBean.getCoupon_type())){
                                    }else if("4".equals(detailActivityBean.getCoupon_type())){
                                    }
                                    return;
                                }

                                // Any other type redirects using the coupon's redirect_data, and
                                // does so only while the fragment has an activity.
                                if (detailActivityBean.getRedirect_data() == null || getActivity() == null) {
                                    return;
                                }

                                ((RedirectHandler) createNavigator()).redirect(detailActivityBean.getRedirect_data(), getActivity());

                            }
                        }
                    } else if ("2".equals(pickup_type)) {

                        if (getActivity() == null) {
                            return;
                        }

                        // The dialog is shown only when it is not already on screen, so repeated
                        // calls from the script do not stack copies. resolveSource returns null in
                        // this class.
                        if (codeDialog == null) {
                            codeDialog = new CouponCodeDialog(getActivity(), com.privinia.core.haojia.R.style.common_dialog);
                        }

                        if (!codeDialog.isShowing()) {
                            codeDialog.showCoupon(DensityUtil.optString(couponInfo, "code"), null,
                                    new CouponCodeDialogCallback(this),
                                    resolveSource(getBottomBarText()));
                            // The right button is hidden after showCoupon has set the dialog up.
                            codeDialog.setRightButtonVisible(false);
                        }

                    } else if ("3".equals(pickup_type)) {

                        if (getActivity() == null) {
                            return;
                        }

                        if (tipsDialog == null) {
                            tipsDialog = new TipsDialog(getActivity(), com.privinia.core.haojia.R.style.common_dialog);
                        }

                        if (!tipsDialog.isShowing()) {
                            // The dialog is shown first and then filled with an empty title and
                            // the coupon's desc text.
                            tipsDialog.show();
                            tipsDialog.setTitleAndContent("", DensityUtil.optString(couponInfo, "desc"));
                        }

                    }
                }
                break;
            case "lift_comments":
                if (getActivity() != null) {
                    // Posts to the UI thread so the comment dialog is created there no matter
                    // which thread delivered the script call.
                    getActivity().runOnUiThread(() -> {
                        SendCommentParam sendCommentParam=new SendCommentParam(article_id,
                                DensityUtil.getString(article, "article_channel_id"),
                                DensityUtil.getString(article, "article_title"),"0",0);
                        // fromPush chooses whether the comment is marked as coming from a push or
                        // from an article reply.
                        sendCommentParam.setReplay_from(fromPush?SendCommentParam.FROM_PUSH
                                :SendCommentParam.FROM_ARTICLE_REPLAY);
                        DensityUtil.showCommentDialog(getChildFragmentManager(),sendCommentParam,null,null);
                    });
                }
                break;
            case "show_dialog":
                if (map == null || map.get("dialog_type") == null)
                    return;

                if(article==null){
                    return;
                }

                // String.valueOf accepts any value type the script sends for dialog_type.
                String dialog_type=String.valueOf(map.get("dialog_type"));

                // 相关商品弹窗
                if ("open_related_products".equals(dialog_type)) {

                    // The related products request is keyed by goodId rather than by the article's
                    // own id string.
                    int goodId=this.goodId;
                    setStatusBackground(getResources().getColor(android.R.color.transparent));

                    Map<String, String> params = new HashMap<>();
                    params.put("article_id", String.valueOf(goodId));

                    // The request runs on the io scheduler and delivers results on the main
                    // thread. Success and failure both call hideLoading, and only success opens
                    // the dialog with the response data. The disposable is kept so onDestroy can
                    // cancel it.
                    relatedRequest = ApiClient.getInstance()
                            .request("https://union-api.deals.example/v1/cms/youhui_modul//youhui_relevant_article",
                                    params, RelevantProductBean.class)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(relevantProductBean -> {
                                hideLoading();

                                RelevantProductDialog dialog = new RelevantProductDialog();
                                dialog.showDialog(getChildFragmentManager(), relevantProductBean.getData());
                            },thr->hideLoading());
                }


                break;
        }
    }

    @Override
    public void setLoading(boolean show) {
    }

    @Override
    public void onCouponClick(int position, JsonObject coupon, int source) {
        // Converts the coupon JSON to a bean, stores it as the current coupon, and passes it with
        // the article to a shared handler that is created on first use.
        DetailActivtiyBean bean = JsonUtils.fromJsonObject(coupon, DetailActivtiyBean.class);
        if (bean != null) {
            detailActivityBean = bean;
            if (CouponClickHandler.INSTANCE == null) {
                CouponClickHandler.INSTANCE = new CouponClickHandler();
            }
            CouponClickHandler.INSTANCE.handleClick(getContext(), article, detailActivityBean, position, source);
        }
    }

    @Override
    public List<JsonObject> parseBuyItems(JsonArray jsonArray) {
        //多个购买渠道
        if (jsonArray == null || jsonArray.size() == 0) return null;
        List<JsonObject> jsonObjects = new ArrayList<>();

        for (int i = 0; i < jsonArray.size(); i++) {
            JsonElement jsonElement = jsonArray.get(i);
            // Entries that are not objects are skipped. Each object is passed through
            // ArticleLinkBean, so only the bean's fields survive. For example, [weixin link, other
            // link, 5] gives a list holding only the other link.
            if (jsonElement.isJsonObject()) {
                ArticleLinkBean articleLinkBean = JsonUtils.fromJsonObject(jsonElement.getAsJsonObject(), ArticleLinkBean.class);
                if ("weixin".equals(articleLinkBean.getDirect_link_type())) {
                    Logger.debug("haojia_detail_fragment", "微信快捷下单不展示");
                }else {
                    JsonObject jsonObject = JsonUtils.parseJsonObject(JsonUtils.toJson(articleLinkBean));
                    jsonObjects.add(jsonObject);
                }
            }
        }
        return jsonObjects;
    }

    @Override
    public JsonObject buildBuyData(JsonArray jsonArray) {
        return null;
    }

    @Override
    public void saveArticle(JsonObject jsonObject) {
        // article_id is always derived from the same object, so the two fields stay in step.
        this.article = jsonObject;
        this.article_id = DensityUtil.getString(jsonObject, "article_id");
    }

    @Override
    public void onOrderResult(JsonObject result, JsonObject btnElement, String sourceTab) {
    }

    @Override
    public String buildDirectLink(JsonObject data, String url, JsonObject btnElement, String sourceTab) {
        return null;
    }

    @Override
    public void renderData(JsonObject result) {
    }

    @Override
    public void onJsAction(String method, JsonObject result) {
    }

    @Override
    public void closeOverlay() {
        // Sends the request through the same orientation callback the player uses, with the
        // arguments false and true.
        mPayerViewCallback.onOrientationChanged(false, true);
    }

    public void setVideoPauseLocked(boolean locked) {
        // Passing true keeps onDragEnd from pausing the video.
        isVideoPauseLocked = locked;
    }

    public SuperPlayerView getPlayerView() {
        return playerVideo;
    }

    /**
     * Returns the same WebView as getDetailWebView.
     */
    public DetailWebView getWebView() {
        return webView;
    }

    public DetailWebView getDetailWebView() {
        return webView;
    }

    public ViewGroup.LayoutParams getPlayerLayoutParams() {
        return playerLayoutParams;
    }

    /** The full-screen video frame (video_frame_layout) under its four callers' names. */
    public FrameLayout getVideoFrameContainer() {
        return videoFrameLayout;
    }

    public FrameLayout getVideoFrameHolder() {
        return videoFrameLayout;
    }

    public FrameLayout getVideoFrameWrapper() {
        return videoFrameLayout;
    }

    public FrameLayout getVideoFrame() {
        return videoFrameLayout;
    }

    public int getPlayerHeight() {
        return playerHeight;
    }

    public final void closeVideo(String behavior) {
        // Does nothing unless both the player and the WebView exist. When webViewClient is null
        // the player is still released and detached, but the page is not told.
        if (playerVideo != null && webView != null) {
            playerVideo.release();
            webView.removeView(playerVideo);

            if (webViewClient != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("behavior", behavior);

                webViewClient.getBridge().dispatch("peformAction",
                        "module_detail_haojia",
                        "close_video", map);
            }

            // Clearing the field makes onPostCreate build and size a new player next time, and
            // makes the drag handlers skip video work.
            playerVideo = null;
        }
    }
}

/*
 * Abstract Android fragment that shows a review-style article detail in a WebView, with an author
 * header, a comment bar and a page-status overlay. onAttach builds the config, the data provider
 * and a DianPingPresenter. onCreate reads the arguments, registers the presenter's receivers,
 * starts an 8-second load timeout and restores the favorite flag from cache. onViewCreated binds
 * the views and requests the detail. The data arrives in onDetailData, which caches it as JSON,
 * wires the web view client and bottom bar, and loads the HTML. The bridge event
 * "webview_load_finished" cancels the timeout and shows the content; subclasses supply the config,
 * bridge, header, footer and any other events.
 */
package app.detail.dianping;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.compat.common.cache.DetailDataSaveBean;
import com.privinia.core.detail_dianping.R;
import com.privinia.core.detail_dianping.bean.BaskDetailBean;
import com.privinia.core.detail_js.DetailWebView;
import com.privinia.core.detail_js.DetailWebViewClient;
import com.privinia.core.detail_js.DetailWebViewClientBean;
import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.privinia.core.utilebar.bean.ItemBean;
import com.privinia.core.zzpage.PageStatusLayout;

import app.cache.CacheProvider;
import common.util.DensityUtil;
import app.filter.FilterEvents;
import app.filter.Filters;
import app.filter.Transformer;
import app.filter.util.FeatureFlags;
import app.ui.qr.QrWebViewClient;
import app.image.request.ImageRequest;
import product.presenter.base.ViewState;
import app.seltelix.comment.CommentBarContract;
import app.seltelix.comment.CommentBarFragment;
import app.seltelix.comment.CommentBarView;
import app.webbridge.callback.JsInvokeListener;
import app.webbridge.callback.SizeListener;
import app.util.JsonUtils;
import app.common.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 点评详情页Fragment
 */
public abstract class DianPingDetailFragment extends Fragment
        implements DetailView, View.OnClickListener, SizeListener,
        CommentBarFragment.CommentBarHost, DetailWebViewClient.OnWebviewClientFunListener, GestureDetector.OnGestureListener, JsInvokeListener {

    /**
     * Log tag for every Logger call in this fragment.
     */
    public static final String TAG = "DianPingFragment";

    /**
     * Set in onAttach and passed on to the presenter's constructor.
     */
    public Context context;

    // config
    public FilterEvents detailConfig;
    // repository
    public Filters detailModel;
    // presenter
    public DetailPresenter presenter = null;
    /**
     * Pending 8-second load timeout; scheduleTimeout replaces it and the "webview_load_finished"
     * event disposes it.
     */
    public Disposable timeoutDisposable;

    // view
    public DetailWebView webView;
    public FrameLayout bottomLayout;
    public PageStatusLayout pageStatus;
    public ImageView moreButton;
    public ImageView shareButton;
    public ImageView avatarView;
    public TextView userNameView;
    public ImageView authIcon;
    public ConstraintLayout headerLayout;
    public FrameLayout followLayout;
    public FrameLayout fullscreenLayout;
    public CommentBarFragment bottomBarFragment;
    /**
     * Set to true by resetBottomBar just before it triggers the bar's favorite click.
     */
    public boolean pendingRefresh = false;

    // data
    public String articleId;
    /**
     * Starts from the "fav" argument; when that is 0, onCreate takes it from the cached flag, and
     * getBean treats only the value 1 as favorited.
     */
    public int favorite;    // 收藏标志（0未收藏、1为已收藏）
    /**
     * Key under which onDetailData stores the detail JSON and onDetailResponse reads it back; it
     * is built from the article id in onCreate.
     */
    public String cacheKey;
    public DetailWebViewClient webViewClient;
    public DetailDataSaveBean detailSaveBean;
    /**
     * Together with maxScroll and scrollThreshold this is updated only in onSizeChanged.
     */
    public float currentScroll = 0;
    public float maxScroll = 0;
    public float scrollThreshold = 0F;
    public BaskDetailBean.DataBean detailData;
    public boolean fromPush = false;
    /**
     * From the "uhome" argument; it is sent with every detail request and client bean, and the
     * value 1 hides the bottom bar and follow area.
     */
    public int uHome = 0;
    /**
     * From the "intent_type" argument; the value 1 makes onPageFinished ask the page to scroll to
     * its comment module.
     */
    public int intentType = 0;

    /**
     * 解析详情数据构建分享实体
     *
     * @return 分享实体
     */
    public ShareOnLineBean buildShareBean() {
        // Returns null until detail data exists; onDetailData hands the result to the web view
        // client bean.
        if (detailData == null) {
            return null;
        }

        ShareOnLineBean shareOnLineBean = new ShareOnLineBean();
        shareOnLineBean.setShare_pic(detailData.getShare_pic());
        shareOnLineBean.setShare_title(detailData.getShare_title());
        shareOnLineBean.setArticle_url(detailData.getArticle_url());
        // Copies the share picture just set, so both picture fields hold the same value.
        shareOnLineBean.setOther_pic_share(shareOnLineBean.getShare_pic());
        shareOnLineBean.setShare_title_other(detailData.getShare_title_other());
        shareOnLineBean.setShare_title_separate(detailData.getShare_title_separate());
        // The moments title is the separate title followed directly by the description, with no
        // separator.
        shareOnLineBean.setShare_pyq_title(detailData.getShare_title_separate() + detailData.getDescription());
        shareOnLineBean.setDescription(detailData.getDescription());
        shareOnLineBean.setShare_wxapp_url(detailData.getShare_wxapp_url());
        return shareOnLineBean;
    }

    @Override
    public ViewState getState() {
        // Delegates to the subclass's createPresenterView.
        return createPresenterView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Config and provider must exist before the presenter is built, because its constructor
        // receives both.
        this.detailConfig = createConfig();
        this.detailModel = createDataProvider();
        presenter = new DianPingPresenter(this.context, this, detailConfig, this.detailModel);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without an attached activity there is no window whose flags could be changed.
        if (getActivity() == null) {
            return;
        }
        // 竖屏退出全屏，横屏进入全屏
        int orientation = newConfig.orientation;
        // Each branch clears the opposite flag before adding its own, so the window keeps just one
        // of the two.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Logs featureOneEnabled as the global mute state.
        Logger.log(TAG, "全局默认的静音状态是 = " + (FeatureFlags.featureOneEnabled ? "静音" : "非静音"));
        // With no arguments, articleId stays null and favorite stays 0.
        if (getArguments() != null) {
            articleId = getArguments().getString("article_id");
            fromPush = getArguments().getBoolean("from_push", false);
            uHome = getArguments().getInt("uhome", 0);
            intentType = getArguments().getInt("intent_type", 0);
            favorite = getArguments().getInt("fav", 0);
        }

        cacheKey = "zhiyoushuo" + articleId + "day";
        ((DianPingPresenter) presenter).registerReceivers();
        // The timer starts before any view exists; retry and onViewCreated's request rely on it
        // already running.
        scheduleTimeout();
        // The cache is only consulted when the argument did not mark the article as favorited; the
        // casts require detailModel to be a CacheProvider.
        if (favorite == 0) {
            CacheProvider.SelteLixCache barCache = (CacheProvider.SelteLixCache) ((CacheProvider) detailModel).createSelteLixCache();
            String key = articleId + "";
            favorite = barCache.isFlagged(key) ? 1 : 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_detail_bask, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        webView = view.findViewById(R.id.webview);
        // Lets media in the page start playing without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        moreButton = view.findViewById(R.id.iv_more);
        shareButton = view.findViewById(R.id.iv_share);
        avatarView = view.findViewById(R.id.iv_user_avatar);
        userNameView = view.findViewById(R.id.tv_user_name);
        authIcon = view.findViewById(R.id.iv_auth_icon);
        headerLayout = view.findViewById(R.id.layout_header);
        followLayout = view.findViewById(R.id.frame_follow);
        fullscreenLayout = view.findViewById(R.id.fm_fullsrceen);
        View contentView = view.findViewById(R.id.view_content);
        // Wraps the content view in a status layout; its retry button shows a white loading state,
        // restarts the timeout and requests the detail again.
        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(view.getContext());
        builder.attach(contentView);
        PageStatusLayout.setOnButtonClickListener(builder.statusLayout, () -> {
            pageStatus.showLoadingWithColor(getResources().getColor(R.color.white));
            scheduleTimeout();
            ((DianPingPresenter) presenter).requestBaskDetail(articleId, uHome);
        });
        // The retry lambda reads pageStatus only when clicked, which is after this assignment.
        pageStatus = builder.statusLayout;
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        userNameView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        webView.post(() -> webView.getHeight());

        // Shows the white loading state before the first request, so the page has a status until
        // data or the timeout arrives.
        applyPageBackground();
        ((DianPingPresenter) presenter).requestBaskDetail(articleId, uHome);

        // Reports the view creation to the Sensors analytics SDK.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed first, and then the two receivers registered in onCreate are
        // unregistered.
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        if (presenter != null) {
            DianPingPresenter dianPingPresenter = (DianPingPresenter) presenter;
            if (dianPingPresenter.context != null && dianPingPresenter.netStateReceiver != null) {
                dianPingPresenter.context.unregisterReceiver(dianPingPresenter.netStateReceiver);
                // Each receiver is nulled after unregistering so that a second pass skips it.
                dianPingPresenter.netStateReceiver = null;
            }
            if (dianPingPresenter.context != null && dianPingPresenter.volumeReceiver != null) {
                dianPingPresenter.context.unregisterReceiver(dianPingPresenter.volumeReceiver);
                dianPingPresenter.volumeReceiver = null;
            }
        }
    }

    /**
     * Shows the loading state with the white color resource.
     */
    public void applyPageBackground() {
        Resources res = getResources();
        int color = res.getColor(R.color.white);
        pageStatus.showLoadingWithColor(color);
    }

    /**
     * Needs bottomBarFragment, which exists only after onDetailData has run.
     */
    public void resetBottomBar() {
        pendingRefresh = true;
        bottomBarFragment.clickFavorite();
    }

    /**
     * Disposes any running timer first, so only one timeout is pending and each retry restarts the
     * full 8 seconds.
     */
    public final void scheduleTimeout() {
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        // 8 秒后执行加载超时处理
        timeoutDisposable = Observable.just(true).delay(8L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BooleanConsumer(this));
    }

    @Override
    public Filters getRepository() {
        return detailModel;
    }

    @Override
    public CommentBarContract.CommentBarState getBean() {
        // The like flag comes from the cache keyed by article id and the favorite flag from the
        // favorite field; each count falls back to "0" while detailData is null.
        CacheProvider.SelteLixCache barCache = (CacheProvider.SelteLixCache) ((CacheProvider) detailModel).createSelteLixCache();
        String key = articleId;
        boolean isLiked = barCache.isLiked(key);
        boolean isFavorited = 1 == favorite;
        ItemBean likeBean = new ItemBean(detailData == null ? "0" : detailData.getLove_rating_count(), isLiked);
        ItemBean favBean = new ItemBean(detailData == null ? "0" : detailData.getArticle_collection(), isFavorited);
        ItemBean commentBean = new ItemBean(detailData == null ? "0" : detailData.getComment_count(), false);
        return new CommentBarContract.CommentBarState(likeBean, favBean, commentBean, String.valueOf(articleId), "80");
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // maxScroll only grows: widths of 300 and then 200 leave it at 300.
        if (maxScroll < width) {
            maxScroll = width;
        }
        // While currentScroll is at or below the threshold (0 by default) it is set to maxScroll;
        // with 300 as above it becomes 300, and later calls leave it unchanged.
        if (currentScroll <= scrollThreshold) {
            currentScroll = 0 + maxScroll;
        }
    }

    @Override
    public void dispatch(String event, Map<String, Object> result, String taskId) {
        // event must be non-null, because a switch on a null String throws NullPointerException.
        switch (event) {
            case "show_videos_toast":
                if (result != null && result.containsKey("is_videos_toast")) {
                    // The value is cast to String, and only "1" turns featureTwoEnabled on; this
                    // method never turns it off.
                    if (TextUtils.equals((String) result.get("is_videos_toast"), "1")) {
                        FeatureFlags.featureTwoEnabled = true;
                    }
                }
                break;
            case "webview_load_finished":
                // Cancelling the timeout first keeps the timeout handler from running after the
                // content is shown.
                if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
                    timeoutDisposable.dispose();
                }
                if (pageStatus != null) {
                    pageStatus.showContent();
                }
                break;
            default:
                // Every other event goes to the subclass.
                onUnhandledEvent(event, result, taskId);
                break;
        }
    }

    @Override
    public CommentBarView getHandler() {
        // Builds a new adapter on each call.
        return new SelteLixListenerAdapter(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The back button finishes the whole host activity.
        if (view.getId() == R.id.iv_back) {
            requireActivity().finish();
        } else if (view.getId() == R.id.iv_user_avatar || view.getId() == R.id.tv_user_name) {
            // Profile taps need detail data, author data and an attached activity; otherwise they
            // are only tracked.
            if (detailData != null && detailData.getUser_data() != null && getActivity() != null) {
                // Anonymous posts, authors without an id and outside-collected posts return early,
                // but each of them still records the click before returning.
                if (TextUtils.equals(detailData.getUser_data().getArticle_anonymous(), "1")
                        || TextUtils.isEmpty(detailData.getUser_data().getUser_privinia_id())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (TextUtils.equals(detailData.getIs_outside_caiji(), "1")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Passes the author's user id to the subclass.
                onShareAction(detailData.getUser_data().getUser_privinia_id());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDetailResponse(BaskDetailBean bean) {
        // Error code 1 closes the activity; in any other case this bean's content is not used, and
        // the cached JSON under cacheKey is rendered instead.
        if (bean != null && bean.getError_code() == 1) {
            requireActivity().finish();
            return;
        }
        DetailDataSaveBean saveBean = DensityUtil.readSaveBean(detailModel, cacheKey);
        if (saveBean != null) {
            detailData = JsonUtils.fromJson(saveBean.getDetail_json(), BaskDetailBean.DataBean.class);
            // Unparsable cached JSON shows the network error, the same as having no cache.
            if (detailData == null) {
                pageStatus.showNetError();
                return;
            }
            onDetailData(detailData);
        } else {
            pageStatus.showNetError();
        }
    }

    @Override
    public void onDetailData(BaskDetailBean.DataBean bean) {
        // Stored before the null check, so a null bean also clears any previous data.
        detailData = bean;
        if (detailData == null) {
            pageStatus.showNetError();
            return;
        }
        try {
            // Writes the detail as JSON under cacheKey for onDetailResponse; exceptions are
            // swallowed so that a failed write doesn't stop the page from rendering.
            detailSaveBean = DensityUtil.readSaveBean(detailModel, cacheKey);
            detailSaveBean = new DetailDataSaveBean();
            detailSaveBean.setTypegoodidmode(cacheKey);
            detailSaveBean.setDetail_json(JsonUtils.toJson(detailData));
            DensityUtil.writeSaveBean(detailModel, detailSaveBean);
        } catch (Exception ignored) {
        }
        if (detailData != null) {
            DetailWebViewClientBean clientBean = new DetailWebViewClientBean();
            // channel_id must be numeric; parseInt throws NumberFormatException otherwise, and
            // this sits outside the try block.
            clientBean.setChannleId(Integer.parseInt(detailData.getChannel_id()));
            clientBean.setFrom(JsonUtils.toJson(getExtraData()));
            clientBean.setuHome(uHome);
            clientBean.setArticle_content_img_list(detailData.getContent_img_list());
            clientBean.setArticle_url(detailData.getArticle_url());
            clientBean.setArticle_id(detailData.getArticle_id());
            clientBean.setNeedPushPop(true);
            clientBean.setShareOnLineBean(buildShareBean());
            // A null image list becomes an empty list so that the video entry can still be added.
            List<ImgPlatformBean> platformList = detailData.getImage_info();
            if (platformList == null) {
                platformList = new ArrayList<>();
            }
            if (detailData.getVideo_data() != null && !TextUtils.isEmpty(detailData.getVideo_data().getVideo_source())) {
                ImgPlatformBean imgPlatformBean = new ImgPlatformBean();
                imgPlatformBean.setIs_video(1);
                imgPlatformBean.setVideo_url(detailData.getVideo_data().getVideo_source());
                imgPlatformBean.setVideo_image(detailData.getVideo_data().getVideo_image());
                imgPlatformBean.setTag_info(detailData.getVideo_data().getTag_info());
                imgPlatformBean.setWidth(detailData.getVideo_data().getVideo_width());
                imgPlatformBean.setHeight(detailData.getVideo_data().getVideo_height());
                // Inserting at index 0 puts the video ahead of all the images.
                platformList.add(0, imgPlatformBean);
            }
            clientBean.setShaiwu_imge_list(platformList);
            // The client gets a new bridge and a fresh config from the subclass, and it reports
            // back to this fragment through the listeners set next.
            webViewClient = new QrWebViewClient(createJsBridge(),
                    createConfig(), getContext(), clientBean, webView, getExtraData(), this);
            webViewClient.setFunListener(this);
            webViewClient.setScrollListener(this);
            webView.setWebViewClient(webViewClient);
            webView.setFullscreenFrame(fullscreenLayout);
            DianPingPresenter dianPingPresenter = (DianPingPresenter) presenter;
            BaskDetailBean.DataBean presenterData = dianPingPresenter.detailData;
            // Uses the presenter's copy of the detail, not the fragment's; with none, fullscreen
            // is allowed.
            boolean fullscreenSupport;
            if (presenterData != null) {
                int isFullScreen = presenterData.getIs_full_screen();
                BaskDetailBean.VideoDataBean videoData = dianPingPresenter.detailData.getVideo_data();
                String videoType = videoData == null ? "" : videoData.getVideo_type();
                // 系统版本低于下发值时，bilibili 视频不支持全屏
                fullscreenSupport = !(Build.VERSION.SDK_INT < isFullScreen && "bilibili".equals(videoType));
            } else {
                fullscreenSupport = true;
            }
            webView.setFullscreenSupport(fullscreenSupport);
            ((DianPingPresenter) presenter).webViewClient = webViewClient;
        }
        bindHeader();
        // Looks up the bar by tag so that a second delivery reuses it instead of adding a
        // duplicate.
        bottomBarFragment = (CommentBarFragment) getChildFragmentManager().findFragmentByTag("bask_detail_bottom_bar");
        if (bottomBarFragment == null) {
            bottomBarFragment = new CommentBarFragment();
        }
        if (!bottomBarFragment.isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.bottom_layout, bottomBarFragment, "bask_detail_bottom_bar");
            // commit is asynchronous, so the bar attaches after this method returns.
            transaction.commit();
        }
        headerLayout.setVisibility(View.VISIBLE);
        BaskDetailBean.DataBean presenterDetail = ((DianPingPresenter) presenter).detailData;
        boolean outsideCollected = presenterDetail != null && TextUtils.equals(presenterDetail.getIs_outside_caiji(), "1");
        // Outside-collected posts or uHome 1 hide both the bar and the follow area; otherwise the
        // bar shows only when is_show_interaction is "1" and is_outside_caiji is "0".
        if (outsideCollected || (uHome == 1)) {
            bottomLayout.setVisibility(View.GONE);
            followLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals("1", detailData.getIs_show_interaction())
                && TextUtils.equals("0", detailData.getIs_outside_caiji())) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        // More and share are shown or hidden together, following is_show_up_interaction.
        if (TextUtils.equals("1", detailData.getIs_show_up_interaction())) {
            moreButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        }
        // The web view client is set before loading, so onPageFinished reaches this fragment.
        webView.loadHtml(getFromPage());
        bindFooter();
        if (detailData.getUser_data() != null) {
            avatarView.setVisibility(View.VISIBLE);
            userNameView.setVisibility(View.VISIBLE);
            authIcon.setVisibility(View.VISIBLE);
            BaskDetailBean.UserDataBean userDataBean = detailData.getUser_data();
            ImageRequest.Builder avatarBuilder = new ImageRequest.Builder(avatarView);
            avatarBuilder.model = userDataBean.getAvatar();
            // The chained assignment gives the avatar the same error and placeholder drawable.
            avatarBuilder.errorDrawable = avatarBuilder.placeholderDrawable = R.drawable.loading_avatar_default;
            avatarBuilder.roundCorners(15);
            avatarBuilder.into(avatarView);
            userNameView.setText(userDataBean.getNickname());
            BaskDetailBean.AuthorRoleBean authorRole = userDataBean.getAuthor_role();
            if (authorRole == null || TextUtils.isEmpty(authorRole.getOfficial_auth_icon())) {
                authIcon.setVisibility(View.GONE);
            } else {
                ImageRequest.Builder authBuilder = new ImageRequest.Builder(authIcon);
                authBuilder.model = authorRole.getOfficial_auth_icon();
                authBuilder.errorDrawable = 0;
                authBuilder.placeholderDrawable = 0;
                authBuilder.into(authIcon);
            }
            // The follow area is hidden for anonymous posts, authors without an id, and the
            // current user's own posts.
            if (TextUtils.equals(userDataBean.getArticle_anonymous(), "1")
                    || TextUtils.isEmpty(detailData.getUser_data().getUser_privinia_id())
                    || TextUtils.equals(getCurrentUserId(), detailData.getUser_data().getUser_privinia_id())) {
                followLayout.setVisibility(View.GONE);
            }
        } else {
            avatarView.setVisibility(View.GONE);
            userNameView.setVisibility(View.GONE);
            authIcon.setVisibility(View.GONE);
            followLayout.setVisibility(View.GONE);
        }
        // The follow area goes to the subclass only while it is still visible; its starting
        // visibility comes from the layout.
        if (followLayout.getVisibility() == View.VISIBLE) {
            addContentView(followLayout);
        }
        bottomBarFragment.onResume();
    }

    /**
     * None of the gesture callbacks acts, and each boolean one returns false, so no gesture is
     * consumed here.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String webUrl) {
        // Runs only while the web view still exists.
        if (webView != null) {
            if (intentType == 1) {
                // The scroll request's exceptions are logged, so that onPageReady and the network
                // report still run.
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("scroll_type", "scroll_to_comment");
                    if (webViewClient != null) {
                        if (webViewClient.getBridge() != null) {
                            webViewClient.getBridge().dispatch("peformAction",
                                    "module_detail_common", "scroll_to_module", params);
                        }
                    }
                } catch (Exception e) {
                    Logger.log(TAG, e.getMessage());
                }
            }
            Logger.log(TAG, "页面加载完成通知前端 = " + (FeatureFlags.featureOneEnabled ? "静音" : "非静音"));
            // Called on every page finish, after any scroll request has been sent.
            onPageReady();
            ((DianPingPresenter) presenter).reportNetStatus();
        }
    }

    /**
     * The default is null; its JSON goes into the client bean's from field, and the object itself
     * goes to the client.
     */
    public Object getExtraData() {
        return null;
    }

    /**
     * Called in onAttach and again on each onDetailData when the web view client is built.
     */
    public abstract FilterEvents createConfig();

    public abstract Filters createDataProvider();

    public abstract ViewState createPresenterView();

    /**
     * Called once per onDetailData to build the web view client's bridge.
     */
    public abstract Transformer createJsBridge();

    public abstract void showLoading();

    public abstract void onShareClick();

    public abstract void onFollowClick();

    /**
     * Called in onDetailData after the web view client is set and before the HTML loads.
     */
    public abstract void bindHeader();

    /**
     * Called right after the HTML load starts.
     */
    public abstract void bindFooter();

    public abstract void onPageReady();

    /**
     * Receives followLayout when it is still visible after binding.
     */
    public abstract void addContentView(ViewGroup parent);

    /**
     * Compared with the author id to hide the follow area on the user's own posts.
     */
    public abstract String getCurrentUserId();

    /**
     * Returns the HTML passed to loadHtml.
     */
    public abstract String getFromPage();

    public abstract void onItemClick(String type, View view, int position, int size);

    /**
     * Receives every dispatch event other than the two handled there.
     */
    public abstract void onUnhandledEvent(String event, Map<String, Object> result, String taskId);

    public abstract void onTabSelected(int position);

    public abstract void onLinkClick(String userId);

    /**
     * Receives the author's user id from avatar or name taps.
     */
    public abstract void onShareAction(String type);
}

/*
 * Shows a long-form article in a WebView under a banner header, with an author row, a
 * table-of-contents sheet and a child comment bar. onCreate reads the article id, onViewCreated
 * binds the views and sizes the banner, and onActivityCreated builds the cache key and calls
 * loadDetailData. That method starts an 8-second failure timer and requests the article;
 * handleDetailResponse then either merges fresh counts into the cached JSON or stores the new
 * article, and renderPage fills the page from the shared args object. Request failures fall back
 * to the cached copy, and onStop writes the scroll position back into that cache. Subclasses
 * supply the injected script, the header click and the favorite-state handling.
 */
package app.detail.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.compat.common.cache.DetailDataSaveBean;
import com.privinia.core.detail_js.DetailWebView;
import com.privinia.core.detail_js.DetailWebViewClient;
import com.privinia.core.detail_long_article.HeaderView;
import com.privinia.core.detail_long_article.R;
import com.privinia.core.utilebar.bean.ItemBean;

import app.image.request.ImageRequest;
import app.account.UserAccount;
import app.cache.CacheProvider;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.cache.ApiClient;
import app.filter.Filters;
import detail.article.sheet.DetailBottomSheetFragment;
import detail.article.sheet.SectionSelectListener;
import app.webbridge.callback.JsInvokeListener;
import app.webbridge.callback.SizeListener;
import app.seltelix.comment.CommentBarContract;
import app.seltelix.comment.CommentBarFragment;
import app.seltelix.comment.CommentBarView;
import app.util.ToastUtils;
import device.DeviceInfo;
import common.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 文章长文详情
 */

public abstract class BaseLongArticleFragment extends BaseDetailFragment
        implements View.OnClickListener,
        JsInvokeListener,
        SizeListener,
        SectionSelectListener,
        CommentBarFragment.CommentBarHost,
        CommentBarView {
    /**
     * Attached by updateInteractionFragment under the tag "long_detail"; stays null until then,
     * which turns onStorageClick into a no-op.
     */
    public CommentBarFragment commentBarFragment;
    public String articleId;
    public View llLoading;//加载loading
    public LinearLayout llUserT;//作者前缀 左侧容器
    public ImageView ivAvatarT; //作者前缀 头像
    public TextView tvNicknameT;//作者前缀 昵称
    public ImageView ivAuthIcon;//作者icon
    public DetailWebView detailWebView;
    public DetailWebViewClient webViewClient;
    public View contentView;
    public RelativeLayout ryLoadfailedPage;
    public TextView tvArticleIndex;//文章目录
    public DetailBottomSheetFragment articleIndexDialog;
    /**
     * Set to 1 or 0 by the cache lookup in onCreate and by onFavoriteToggled; the "fav" argument
     * is stored as given.
     */
    public int favoriteCount;
    public HeaderView headerView;
    /**
     * Last banner height applied, in pixels; onConfigurationChanged compares the new height
     * against it.
     */
    public int headerViewHeight = 0;
    /**
     * Cache key built in onActivityCreated; every read and write of the saved article goes through
     * it.
     */
    public String cacheTypeGoodIdMode;
    /**
     * Saved record last read or written; onStop writes the current scroll position into it.
     */
    public DetailDataSaveBean detailDataSaveBean;
    /**
     * Latest vertical scroll offset reported to onSizeChanged; persisted in onStop.
     */
    public int readPosition;


    /**
     * Returns markup that handleDetailResponse inserts just before "</body>" of fresh content; an
     * empty result leaves the HTML unchanged.
     */
    public abstract String baseHtml(JsonObject object);

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Banner height keeps a 153:360 ratio to the screen width, e.g. a 1080 px wide screen
        // gives 1080 × 153 / 360 = 459 px.
        int height = (int) (DeviceInfo.getScreenWidth(getActivity()) * 153f / 360f);
        if (getActivity() == null || headerView == null || detailWebView == null) {
            return;
        }
        int newHeaderHeight = height;
        // When the new height differs from the last recorded header height, the page's top
        // margin is shifted by the pixel difference from the header's current height, converted to
        // dp. Otherwise the page receives 0.
        if (newHeaderHeight != headerViewHeight) {
            detailWebView.evaluateJavascript("javascript:window.funcForNative('adjustMarginTop' , " + DeviceInfo.pxToDp(getActivity(), (newHeaderHeight - headerView.getHeight())) + ")", new JsResultCallback(this));
        } else {
            detailWebView.evaluateJavascript("javascript:window.funcForNative('adjustMarginTop' , 0)", new JsResultReceiver(this));
        }
        // Records the new height so the next configuration change compares against it.
        headerView.setArticleLongBannerHeigh(newHeaderHeight);
        headerViewHeight = newHeaderHeight;

    }

    /**
     * Final so that every load, including the reload button, goes through the same timeout and
     * request sequence.
     */
    public final void loadDetailData() {
        // Disposes any earlier timer so that a reload restarts the 8-second countdown instead of
        // leaving two timers running.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        //8秒后仍未加载完成则显示加载失败页
        mDisposable = Observable.just(true)
                .delay(8L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> showLoadFailedPage());
        // Shows the spinner and hides a failure page left by an earlier attempt.
        llLoading.setVisibility(View.VISIBLE);
        ryLoadfailedPage.setVisibility(View.GONE);
        Map<String, String> params = buildArticleParams(articleId);
        ApiClient apiClient = (ApiClient) this.jsCompat;
        // Without a client this returns with the spinner still visible; the timer already started
        // then shows the failure page after 8 seconds.
        if (apiClient == null) {
            return;
        }
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because handleDetailResponse changes views.
        apiClient.request("https://api.example/v1/cms/shequ/article_detail", params, JsonObject.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    handleDetailResponse(response);
                }, throwable -> {
                    // Any network or parsing error falls back to the copy saved under
                    // cacheTypeGoodIdMode.
                    loadCacheData();
                });

    }

    /**
     * Null check covers the timer firing before the views are bound or after they are gone.
     */
    public void showLoadFailedPage() {
        if (ryLoadfailedPage != null) {
            ryLoadfailedPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forwards the page's "storage" action to the comment bar's favorite button; does nothing
     * until the bar is attached.
     */
    public void onStorageClick() {
        if (commentBarFragment != null) {
            commentBarFragment.clickFavorite();
        }
    }

    /**
     * Holds only the 8-second timeout subscription; the detail request itself is not kept here.
     */
    public Disposable mDisposable;

    public void loadCacheData() {
        try {
            // Any exception while reading or rendering the saved copy ends in the failure page
            // instead of a crash.
            detailDataSaveBean = DensityUtil.readSaveBean(viewCompat, cacheTypeGoodIdMode);
            loadCacheData(detailDataSaveBean);
        } catch (Exception e) {
            llLoading.setVisibility(View.GONE);
            ryLoadfailedPage.setVisibility(View.VISIBLE);
        }
    }


    public final void renderPage() {
        // Reads everything from args, which handleDetailResponse or loadCacheData sets before
        // calling this; nothing is rendered while it is null.
        JsonObject article = args;

        if (article == null) {
            return;
        }

        if (headerView != null) {
            headerView.setData(DensityUtil.getString(args, "article_pic"));
        }

        // The table-of-contents button appears when the article has either a navigation list or
        // product data.
        if (!DensityUtil.isEmpty(args, "navigation")
                || !DensityUtil.isEmpty(args, "product_data")) {
            tvArticleIndex.setVisibility(View.VISIBLE);
        } else {
            tvArticleIndex.setVisibility(View.GONE);
        }

        // Share data for the web client: article identity fields at the top level, the share texts
        // and images nested under "shareOnLineBean", and the content image list alongside.
        JsonObject shareOnLineBean = new JsonObject();
        shareOnLineBean.addProperty("channleId", DensityUtil.getString(args, "channel_id"));
        shareOnLineBean.addProperty("article_title", DensityUtil.getString(args, "article_title"));
        shareOnLineBean.addProperty("article_url", DensityUtil.getString(args, "article_url"));
        shareOnLineBean.addProperty("article_id", DensityUtil.getString(args, "article_id"));
        shareOnLineBean.addProperty("isNeedPushPop", false);

        JsonObject shareOnline = new JsonObject();
        shareOnline.addProperty("share_pic", DensityUtil.getString(args, "share_pic"));
        shareOnline.addProperty("share_title", DensityUtil.getString(args, "share_title"));
        shareOnline.addProperty("article_url", DensityUtil.getString(args, "article_url"));
        shareOnline.addProperty("other_pic_share", DensityUtil.getString(args, "article_pic"));
        shareOnline.addProperty("share_title_other", DensityUtil.getString(args, "share_title_other"));
        shareOnline.addProperty("share_title_separate", DensityUtil.getString(args, "share_title_separate"));
        shareOnline.addProperty("share_sub_title", DensityUtil.getString(args, "share_sub_title"));
        shareOnline.addProperty("description", DensityUtil.getString(args, "description"));
        shareOnline.addProperty("share_wxapp_url", DensityUtil.getString(args, "share_wxapp_url"));

        shareOnLineBean.add("shareOnLineBean", shareOnline);
        shareOnLineBean.add("article_content_img_list", args.get("content_img_list"));
        // A new client is built on each render so that it carries the share data of the current
        // args.
        webViewClient = new ReadPositionCompat(
                this,
                webCompat,
                jsCompat,
                getActivity(),
                shareOnLineBean,
                detailWebView,
                null,
                this
        );
        // The fragment is passed as the client's scroll listener, and onSizeChanged takes scroll
        // offsets that it records as readPosition.
        webViewClient.setScrollListener(this);

        detailWebView.setWebViewClient(webViewClient);

        // Set only when the author is replaced by the anonymous placeholder; it stops the real
        // avatar from loading below.
        boolean listAnonymous = false;
        if (args.has("user_data")
                && args.get("user_data").getAsJsonObject() != null) {

            JsonObject userData = args.get("user_data").getAsJsonObject();
            llUserT.setClickable(true);
            //用户名
            tvNicknameT.setText(DensityUtil.getString(userData, "nickname"));

            if (args != null) {
                //已登录
                if (isLoggedIn()
                        && args.get("user_data") != null) {
                    String userId = DensityUtil.getStringByPath(args, new String[]{"user_data", "user_privinia_id"});
                    if (getCurrentUserId().equals(userId)
                            || "1".equals(DensityUtil.getStringByPath(args, new String[]{"article_anonymous"}))) {

                        if ("1".equals(DensityUtil.getStringByPath(args, new String[]{"article_anonymous"}))) {
                            ivAvatarT.setImageResource(R.drawable.default_avatar_circle);
                            listAnonymous = true;
                            tvNicknameT.setText("匿名用户");
                            llUserT.setClickable(false);
                        }
                    }

                } else { //未登录
                    // Logged out and anonymous disables only the click; the nickname and the
                    // avatar from user_data stay visible.
                    if ("1".equals(DensityUtil.getStringByPath(args, new String[]{"article_anonymous"}))) {
                        llUserT.setClickable(false);
                    }
                }
            }

            if (!listAnonymous) {
                ImageRequest.Builder builder = new ImageRequest.Builder(ivAvatarT);
                builder.model = (DensityUtil.getString(userData, "avatar"));
                builder.transformMode = 3;
                // The same drawable serves as placeholder and error image.
                builder.errorDrawable = builder.placeholderDrawable = com.privinia.core.compat.R.drawable.loading_avatar_default;
                builder.into(ivAvatarT);
            }

            //作者图标显示
            ivAuthIcon.setVisibility(View.VISIBLE);
            // The author badge comes from user_data.author_role.official_auth_icon; an empty value
            // hides the badge.
            String icon = DensityUtil.getStringByPath(userData, new String[]{"author_role", "official_auth_icon"});

            if (!TextUtils.isEmpty(icon)) {
                ImageRequest.Builder builder = new ImageRequest.Builder(ivAuthIcon);
                builder.model = (icon);
                builder.errorDrawable = builder.placeholderDrawable = com.privinia.core.compat.R.drawable.loading_image_default;
                builder.into(ivAuthIcon);
            } else {
                ivAuthIcon.setVisibility(View.GONE);
            }
        } else {
            // Without user_data the whole author row is hidden and made non-clickable.
            ivAvatarT.setVisibility(View.GONE);
            tvNicknameT.setVisibility(View.GONE);
            llUserT.setClickable(false);
            ivAuthIcon.setVisibility(View.GONE);
        }

        // Content is loaded together with the header view, with a delay of 0.
        detailWebView.loadHtmlWithViewDelayed(DensityUtil.getString(args, "html5_content"), headerView, 0);
    }

    /**
     * Reports logged out whenever viewCompat is not yet set.
     */
    public boolean isLoggedIn() {
        if (viewCompat != null) {
            return UserAccount.isLoggedIn();
        }
        return false;
    }

    /**
     * Returns an empty id when viewCompat is not set; renderPage compares this id with the
     * author's id.
     */
    public String getCurrentUserId() {
        return viewCompat != null
                ? UserAccount
                .getUserId()
                : "";
    }

    @Override
    public void onSectionSelected(int position) {
        if (detailWebView != null) {
            // Asks the page to scroll to the chosen section, e.g. position 2 runs
            // "javascript:fixedNav(2,'android')"; the sheet is dismissed afterwards.
            String url = ("javascript:fixedNav(" + position + ",'android')");
            detailWebView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(detailWebView,url);
        }
        if (articleIndexDialog != null) {
            articleIndexDialog.dismiss();
        }
    }


    public void handleDetailResponse(JsonObject response) {
        // A null response or a detached fragment falls back to the saved copy.
        if (response == null || getActivity() == null) {
            loadCacheData();
        } else if (0 == DensityUtil.getInt(response, "error_code")) {
            JsonObject responseData = response.get("data").getAsJsonObject();
            if (responseData != null) {
                // cache == 1 means the saved copy is used again: only its update time and the
                // nonzero favorite, comment and collection counts from the response are merged in,
                // then it is rewritten and rendered through loadCacheData. A count of 0 in the
                // response leaves the saved count unchanged. If nothing was saved, nothing is
                // rendered.
                if (DensityUtil.getInt(responseData, "cache") == 1) {
                    detailDataSaveBean = DensityUtil.readSaveBean(viewCompat, cacheTypeGoodIdMode);
                    if (detailDataSaveBean != null) {
                        detailDataSaveBean.setLast_date(DensityUtil.getString(responseData, "article_update_time"));
                        args = JsonParser.parseString(detailDataSaveBean.getDetail_json()).getAsJsonObject();
                        if (args != null) {
                            int article_favorite = DensityUtil.getInt(responseData, "article_favorite");
                            if (article_favorite != 0) {
                                args.addProperty("article_favorite", article_favorite);
                            }
                            int article_comment = DensityUtil.getInt(responseData, "article_comment");
                            if (article_comment != 0) {
                                args.addProperty("article_comment", article_comment);
                            }
                            int article_collection = DensityUtil.getInt(responseData, "article_collection");
                            if (article_collection != 0) {
                                args.addProperty("article_collection", article_collection);
                            }
                            detailDataSaveBean.setDetail_json(args.toString());
                            DensityUtil.writeSaveBean(viewCompat, detailDataSaveBean);
                            loadCacheData();
                        }
                    }
                } else {
                    // Fresh article: the response data becomes args and is both rendered and
                    // saved.
                    args = responseData;

                    String scriptTag = baseHtml(args);
                    String html5Content = DensityUtil.getString(args, "html5_content");
                    // Injection happens only when the subclass returns markup and the content has
                    // a closing body tag, e.g. "<p>x</p></body>" becomes "<p>x</p>" + script +
                    // "</body>".
                    if (!TextUtils.isEmpty(scriptTag) && html5Content.contains("</body>")) {
                        html5Content = html5Content.replace("</body>", scriptTag + "</body>");
                        args.addProperty("html5_content", html5Content);
                    }

                    // Called before renderPage so the comment bar and the web view's bottom margin
                    // match is_show_interaction.
                    updateInteractionFragment();

                    // Carries the scroll position saved by onStop into the fresh args, so the
                    // record written below keeps it.
                    detailDataSaveBean = DensityUtil.readSaveBean(viewCompat, cacheTypeGoodIdMode);
                    if (detailDataSaveBean != null && args != null && !TextUtils.isEmpty(detailDataSaveBean.getDetail_json())) {
                        JsonObject jsonObject = JsonParser.parseString(detailDataSaveBean.getDetail_json()).getAsJsonObject();
                        int getReadPosition = DensityUtil.getInt(jsonObject, "readPosition");
                        args.addProperty("readPosition", getReadPosition);
                    }
                    renderPage();

                    // A new record replaces the old one, keyed by cacheTypeGoodIdMode and holding
                    // the update time and the full args JSON.
                    detailDataSaveBean = new DetailDataSaveBean();
                    detailDataSaveBean.setLast_date(DensityUtil.getString(args, "article_update_time"));
                    detailDataSaveBean.setTypegoodidmode(cacheTypeGoodIdMode);
                    detailDataSaveBean.setDetail_json(args.toString());
                    DensityUtil.writeSaveBean(viewCompat, detailDataSaveBean);
                }
            } else {
                ryLoadfailedPage.setVisibility(View.VISIBLE);
            }
        } else {
            // A nonzero error_code shows the server message and closes the screen.
            ToastUtils.showToast(getActivity(), DensityUtil.getString(response, "error_msg"));
            getActivity().finish();
        }
        // Hides the spinner in every branch, including the cache fallbacks.
        llLoading.setVisibility(View.GONE);
    }

    /**
     * Parses the saved JSON into args and renders it; the comment bar is updated only when parsing
     * produced an object, otherwise the failure page is shown.
     */
    public final void loadCacheData(DetailDataSaveBean base) {
        if (base != null) {
            args = JsonParser.parseString(base.getDetail_json()).getAsJsonObject();
            renderPage();

            if (args != null) {
                updateInteractionFragment();
            } else {
                llLoading.setVisibility(View.GONE);
                ryLoadfailedPage.setVisibility(View.VISIBLE);
            }
        } else {
            llLoading.setVisibility(View.GONE);
            ryLoadfailedPage.setVisibility(View.VISIBLE);
        }

        llLoading.setVisibility(View.GONE);
    }

    /**
     * Non-final so subclasses can add request fields; here the only key is article_id.
     */
    public Map<String, String> buildArticleParams(String articleId) {
        Map<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        return params;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key must exist before loadDetailData, because both the response handler and the
        // cache fallback read with it, e.g. id "123" gives "article123day".
        cacheTypeGoodIdMode = "article" + articleId + "day";
        loadDetailData();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Opens the author's home page using user_data.user_privinia_id from args.
        if (v.getId() == R.id.ll_user_t) {
            if (viewCompat != null) {
                ((CacheProvider.UserHomeHelper) ((CacheProvider) viewCompat).createRouter()).navigateToUserHome(DensityUtil.getStringByPath(args, new String[]{"user_data", "user_privinia_id"}));
            }
        } else if (v.getId() == R.id.tv_article_index) {
            // The sheet is created once and reused; its listener is this fragment, so a chosen
            // section reaches onSectionSelected.
            if (articleIndexDialog == null){
                articleIndexDialog = new DetailBottomSheetFragment();
                articleIndexDialog.setListener(this);
                articleIndexDialog.setCallback(webCompat);
            }
            articleIndexDialog.show(getActivity(), getFragmentManager(), args);
        }
        // The more and share icons also use this listener; they match neither branch here and are
        // only tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // articleId and the "fav" flag come from the fragment arguments and are read before any
        // loading starts.
        if (getArguments() != null) {
            articleId = getArguments().getString("articleId");
            favoriteCount = getArguments().getInt("fav");
        }
        if (favoriteCount == 0) {
            // With no "fav" flag the favorite state is read from the local cache; viewCompat is
            // dereferenced here without a check. A missing id is concatenated into the string
            // "null".
            favoriteCount = viewCompat.createSelteLixCache().isFlagged(articleId + "") ? 1 : 0;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the web view and cancels a pending failure timer, so the timer cannot touch
        // views after destruction.
        if (detailWebView != null) {
            detailWebView.destroy();
        }

        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    public final void reportPraiseClick() {
        if (webViewClient != null) {
            // Sends the current like state (zan_status "1" or "0") and favorite_count from args to
            // the page over the bridge; nothing is sent before the bridge and viewCompat exist.
            if (webViewClient.getBridge() != null && viewCompat != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("zan_status", viewCompat.createSelteLixCache().isLiked(articleId) ? "1" : "0");
                params.put("error_code", "0");
                params.put("favorite_count", String.valueOf(DensityUtil.getInt(args, "favorite_count")));
                webViewClient.getBridge().dispatch("peformAction", "module_detail_common", "praise_click", params);
            }

        }
    }

    /**
     * Needs detailWebView and contentView bound in onViewCreated, and the web view's layout params
     * must be RelativeLayout.LayoutParams.
     */
    public void updateInteractionFragment() {
        String is_show_interaction = DensityUtil.getString(args, "is_show_interaction");

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailWebView.getLayoutParams();
        // With interaction shown, the bar container is visible and the web view gets a 50 dp
        // bottom margin so content is not covered; otherwise the container is hidden and the
        // margin is 0.
        if ("1".equals(is_show_interaction)) {
            contentView.setVisibility(View.VISIBLE);
            params.bottomMargin = DeviceInfo.dpToPx(getContext(), 50);

            // Both branches attach the bar: looking it up by tag first keeps repeated calls from
            // adding a second bar and leaves commentBarFragment non-null.
            commentBarFragment = (CommentBarFragment) getChildFragmentManager().findFragmentByTag("long_detail");
            if (commentBarFragment == null) commentBarFragment = new CommentBarFragment();
            if (!commentBarFragment.isAdded()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.dnb_view, commentBarFragment, "long_detail");
                transaction.commit();
            }
        } else {
            contentView.setVisibility(View.GONE);
            params.bottomMargin = DeviceInfo.dpToPx(getContext(), 0);
            commentBarFragment = (CommentBarFragment) getChildFragmentManager().findFragmentByTag("long_detail");
            if (commentBarFragment == null) commentBarFragment = new CommentBarFragment();
            if (!commentBarFragment.isAdded()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.dnb_view, commentBarFragment, "long_detail");
                transaction.commit();
            }
        }

        detailWebView.setLayoutParams(params);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the web view stops and restarts its own work with the
        // fragment.
        if(detailWebView!=null){
            detailWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (detailWebView != null)
            detailWebView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the latest scroll offset into the cached JSON, e.g. after scrolling to 1200 px the
        // record holds "readPosition":1200; skipped until an article and a record both exist.
        if (args != null && detailDataSaveBean != null) {
            args.addProperty("readPosition", readPosition);
            detailDataSaveBean.setDetail_json(args.toString());
            DensityUtil.writeSaveBean(viewCompat, detailDataSaveBean);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The fragment is registered as the touch listener of the whole root view.
        view.setOnTouchListener(this);

        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

        // The initial header height is recorded in headerViewHeight. onConfigurationChanged
        // compares against this value and records each new height in it.
        headerView = new HeaderView(getContext());
        if (getActivity() != null) {
            int height = (int) (DeviceInfo.getScreenWidth(getActivity()) * 153f / 360f);
            if (headerView != null) {
                headerView.setArticleLongBannerHeigh(height);
            }
            headerViewHeight = height;
        }

        detailWebView = view.findViewById(R.id.webview);
        ImageView moreImageView = view.findViewById(R.id.iv_more);
        ImageView shareImageView = view.findViewById(R.id.iv_share);
        // Back closes the host activity.
        view.findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        llLoading = view.findViewById(R.id.view_loading);
        tvNicknameT = view.findViewById(R.id.tv_nickname_t);
        ivAvatarT = view.findViewById(R.id.iv_avatar_t);
        llUserT = view.findViewById(R.id.ll_user_t);
        ivAuthIcon = view.findViewById(R.id.iv_auth_icon);
        tvArticleIndex = view.findViewById(R.id.tv_article_index);
        ryLoadfailedPage = view.findViewById(R.id.ry_loadfailed_page);

        contentView = view.findViewById(R.id.dnb_view);


        // Reload repeats the whole load, including a fresh 8-second timer.
        view.findViewById(R.id.btn_loadfailed_reload).setOnClickListener(v -> {
            loadDetailData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        view.findViewById(R.id.toolbar_line).setVisibility(View.VISIBLE);

        if (headerView != null) {
            headerView.setOnClickListener(
                    (v) -> {
                        // Header taps before any article is loaded are tracked but ignored;
                        // otherwise the subclass handles them with the current args.
                        if (args == null) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        handleHeaderClick(args);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
            );
        }

        llUserT.setOnClickListener(this);
        moreImageView.setOnClickListener(this);
        shareImageView.setOnClickListener(this);
        tvArticleIndex.setOnClickListener(this);
    }

    /**
     * Called with the current article JSON when the banner is tapped.
     */
    public abstract void handleHeaderClick(JsonObject responseObj);


    /**
     * Marks a favorite toggle that was started by requestFavoriteState, so that only such toggles
     * reach updateFavoriteState.
     */
    public boolean pendingFavoriteStateRequest = false;

    /**
     * Requires the comment bar to be attached already; the result comes back through
     * onFavoriteToggled.
     */
    public void requestFavoriteState() {
        pendingFavoriteStateRequest = true;
        commentBarFragment.clickFavorite();
    }

    public int getLayoutId() {
        return R.layout.fragment_detail_long;
    }

    @Override
    public Filters getRepository() {
        return viewCompat;
    }

    /**
     * Builds the bar state from the locally cached like and favorite flags and the counts in args.
     */
    @Override
    public CommentBarContract.CommentBarState getBean() {
        boolean activation = viewCompat.createSelteLixCache().isLiked(articleId);
        boolean collection = viewCompat.createSelteLixCache().isFlagged(articleId);
        ItemBean favorite = new ItemBean(DensityUtil.getString(args, "favorite_count"), activation);
        ItemBean star = new ItemBean(DensityUtil.getString(args, "collection_count"), collection);
        //长文不展示工具条的comment按钮高亮状态
        ItemBean comment = new ItemBean(DensityUtil.getString(args, "comment_count"),  false);
        String channelName = DensityUtil.getString(args, "channel_id");


        return new CommentBarContract.CommentBarState(favorite, star, comment, articleId, channelName);
    }

    @Override
    public void onThumbUpToggled(boolean isFavorite) {
        reportPraiseClick();
    }

    /**
     * Returns this fragment, so the bar's toggle callbacks land in onThumbUpToggled and
     * onFavoriteToggled.
     */
    @Override
    public CommentBarView getHandler() {
        return this;
    }

    @Override
    public void onFavoriteToggled(boolean isFavorite) {
        // Stored as 1 or 0; the subclass is informed only when the toggle came from
        // requestFavoriteState, and the flag is cleared either way.
        favoriteCount = isFavorite ? 1 : 0;
        if (pendingFavoriteStateRequest) {
            updateFavoriteState(favoriteCount);
        }
        pendingFavoriteStateRequest = false;
    }

    /**
     * Receives 1 or 0 after a favorite toggle started by requestFavoriteState.
     */
    public abstract void updateFavoriteState(int isFavorite);

    @Override
    public void onSizeChanged(int scrollY, int oldScrollY) {
        if (headerView != null) {
            if (headerView != null && headerView.getScrollView() != null) {
                View root = headerView.getScrollView();
                // Parallax: the header content moves at 0.3 × the scroll offset, e.g. scrollY 400
                // shifts it by 120 px.
                root.setTranslationY(scrollY * 0.3f);
            }

        }
        readPosition = scrollY;
    }

    @Override
    public void dispatch(String action, Map<String, Object> params, String callbackName) {
        // Actions sent by the page through the bridge; view-changing work is posted to the UI
        // thread with runOnUiThread.
        switch (action) {
            case "praise_click":
                if (params != null && params.get("type") != null) {
                    // type "take" reports the like state back to the page; type "storage" presses
                    // the favorite button on the bar.
                    if ("take".equals(params.get("type"))) {
                        reportPraiseClick();
                    } else if ("storage".equals(params.get("type")) && getActivity() != null) {
                        getActivity().runOnUiThread(this::onStorageClick);
                    }
                }
                break;
            case "direct_link":
                if (args != null) {
                    ((app.cache.RedirectHandler) webCompat).redirect(DensityUtil.getJsonObject(args, "redirect_data"), getActivity());
                }
                break;
            case "webview_load_failed":
                getActivity().runOnUiThread(this::showLoadFailedPage);
                break;
            case "webview_load_finished":
                // A finished page cancels the 8-second timer, so the failure page appears only
                // when the page neither finishes nor reports a failure in time.
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                }
                break;
            default:
                break;
        }
    }
}

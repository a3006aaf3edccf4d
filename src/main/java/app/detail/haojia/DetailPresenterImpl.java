/*
 * Drives the deal detail screen. Each request method fetches through DetailRepositoryImpl or the
 * preload cache, then subscribes a small consumer class that updates the DetailView on the main
 * thread. Every request type keeps its own Disposable, and a new request of that type disposes the
 * previous one first, so a stale response cannot reach the view. The preloaded flag links the
 * preload and detail paths: PreloadDataConsumer sets it, and DetailErrorConsumer reads it before
 * showing the error page. dispatchArticleData decides, in a fixed order, which action a deal leads
 * to.
 */
package app.detail.haojia;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privinia.core.detail_haojia.R;

import app.account.UserAccount;
import app.cache.CacheProvider;
import app.filter.FilterEvents;
import app.filter.Filters;
import common.util.DensityUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.cache.article.ArticleCacheEntry;
import app.preload.PreloadManagerProvider;
import app.util.JsonUtils;

public class DetailPresenterImpl implements DetailPresenter {
    /**
     * The constructor sets this to a DetailRepositoryImpl. Each use here casts it to that class,
     * so another implementation would fail with a ClassCastException.
     */
    public DetailListener repository;
    /**
     * True once PreloadDataConsumer has drawn cached data, and false after PreloadErrorConsumer
     * runs. While it is true, a failed detail request leaves the screen as it is.
     */
    public boolean preloaded = false;
    /**
     * When true, dispatchArticleData stops at the login step and never reaches the redirect
     * branch.
     */
    public boolean needLogin = false;

    public Context context;
    public DetailView view;

    public Filters dataProvider;

    /**
     * One handle per request type, so disposing one kind of request never cancels another kind.
     */
    public Disposable detailRequest;
    public Disposable preloadRequest;
    public Disposable linkRequest;
    public Disposable vipRequest;

    public DetailPresenterImpl(DetailView view, FilterEvents api, Filters configuration, Context context) {
        this.view = view;
        this.dataProvider = configuration;
        this.context = context;
        this.repository = new DetailRepositoryImpl(api, configuration);
    }


    /**
     * Cancels any in-flight detail request and starts a new one. startTime goes to both consumers
     * for the elapsed-time calculation. hashcode and articleHashcode go to DetailResponseConsumer,
     * which compares them with the server's values to choose a full or a partial redraw.
     */
    @Override
    public void requestDetail(long articleId, String hashcode, String articleHashcode, int imgMode) {
        Log.d("haojia_detail_tag_10.0", "" + hashcode + "，接口请求的h5Hash = " + articleHashcode);
        disposeRequest(detailRequest);
        long startTime = System.currentTimeMillis();
        this.detailRequest = ((DetailRepositoryImpl) this.repository).fetchDetail(articleId, hashcode, articleHashcode, imgMode).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DetailResponseConsumer(this, startTime, hashcode, articleHashcode), new DetailErrorConsumer(this, startTime));
    }

    /**
     * Shows the deal from the local preload cache (saved by an earlier visit) while the detail
     * request runs; without a cached copy PreloadErrorConsumer leaves the page to the request.
     */
    public void preloadDetail(long articleId) {
        disposeRequest(preloadRequest);
        // Throwing when no "data" object is found sends that case to PreloadErrorConsumer instead
        // of emitting null, which fromCallable does not allow in RxJava 2.
        this.preloadRequest = Observable.fromCallable(() -> {
            ArticleCacheEntry entry = PreloadManagerProvider.getInstance().getEntry(String.valueOf(articleId));
            JsonObject cached = entry == null ? null : JsonUtils.parseJsonObject(entry.data);
            JsonObject articleData = DensityUtil.getJsonObject(cached, "data");
            if (articleData == null) {
                throw new IllegalStateException("no preloaded deal " + articleId);
            }
            return articleData;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PreloadDataConsumer(this), new PreloadErrorConsumer(this));
    }

    // Receives the elapsed request time and returns it unchanged
    public static long elapsedSince(DetailPresenterImpl presenter, long delta) {
        return delta;
    }


    /**
     * Gates a deal by article_link_limit. A limit of zero or less dispatches the deal normally.
     * Above zero, logged-out users get code dialog 101, and logged-in users get the user_rank_low
     * text formatted with the limit and 0. Example: a limit of 3 for a logged-in user shows that
     * text with 3 filled in. A null input is ignored.
     */
    public void handleLinkLimit(JsonObject articleData) {
        if (articleData == null) return;
        int linkLimit = DensityUtil.getInt(articleData, "article_link_limit");
        if (linkLimit > 0) {
            CacheProvider.Binder cacheRouter = (CacheProvider.Binder) ((CacheProvider) this.dataProvider).createRouter();
            if (UserAccount.isLoggedIn()) {
                CacheProvider.Binder cacheRouter2 = (CacheProvider.Binder) ((CacheProvider) this.dataProvider).createRouter();
                if (linkLimit > 0) {
                    context.getResources().getString(R.string.user_rank_low);
                    String message = String.format(context.getResources().getString(R.string.user_rank_low), linkLimit, 0);
                    this.view.showErrorMessage(message);
                } else {
                    dispatchArticleData(articleData);
                }
            } else {
                this.view.showCodeDialog(101);
            }
        } else {
            dispatchArticleData(articleData);
        }
    }


    /**
     * Shows loading and replaces any earlier link request. On success, RedirectConsumer passes the
     * response to showArticleData with encryptedParam as the from value. On failure,
     * ErrorStateConsumer shows the empty page.
     */
    @Override
    public void requestNewbornZone(String articleId, String encryptedParam) {
        this.view.showLoading();
        disposeRequest(linkRequest);
        this.linkRequest = ((DetailRepositoryImpl) this.repository).fetchNewbornZone(articleId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RedirectConsumer(this, encryptedParam), new ErrorStateConsumer(this));
    }

    /**
     * Shows loading and replaces any earlier allowance request. trackingData goes to
     * VipCheckConsumer, which may add a dimension122 property to it, so the caller's object is
     * changed in place.
     */
    @Override
    public void requestVipAllowance(String articleId, JsonObject trackingData) {
        this.view.showLoading();
        disposeRequest(vipRequest);
        this.vipRequest = ((DetailRepositoryImpl) this.repository).fetchVipAllowance(articleId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VipCheckConsumer(this, trackingData), new FallbackErrorConsumer(this));
    }

    /**
     * Builds the share payload from article fields and renames some keys. article_channel_id is
     * stored as channleId and haojia_content_abtest_actual as haojia_content_ab_test. article_pic
     * is stored as other_pic_share inside the nested shareOnLineBean.
     */
    public JsonObject buildShareInfo(JsonObject articleData, String dataType) {
        JsonObject shareInfo = new JsonObject();
        shareInfo.addProperty("channleId", DensityUtil.getString(articleData, "article_channel_id"));
        shareInfo.addProperty("article_title", DensityUtil.getString(articleData, "article_title"));
        shareInfo.addProperty("article_url", DensityUtil.getString(articleData, "article_url"));
        shareInfo.addProperty("article_id", DensityUtil.getString(articleData, "article_id"));
        shareInfo.addProperty("isNeedPushPop", true);
        shareInfo.addProperty("from", dataType);

        JsonObject shareOnLineBean = new JsonObject();
        shareOnLineBean.addProperty("share_pic", DensityUtil.getString(articleData, "share_pic"));
        shareOnLineBean.addProperty("share_title", DensityUtil.getString(articleData, "share_title"));
        shareOnLineBean.addProperty("article_url", DensityUtil.getString(articleData, "article_url"));
        shareOnLineBean.addProperty("other_pic_share", DensityUtil.getString(articleData, "article_pic"));
        shareOnLineBean.addProperty("share_title_other", DensityUtil.getString(articleData, "share_title_other"));
        shareOnLineBean.addProperty("share_title_separate", DensityUtil.getString(articleData, "share_title_separate"));
        shareOnLineBean.addProperty("share_sub_title", DensityUtil.getString(articleData, "share_sub_title"));
        shareOnLineBean.addProperty("description", DensityUtil.getString(articleData, "description"));
        shareOnLineBean.addProperty("share_wxapp_url", DensityUtil.getString(articleData, "share_wxapp_url"));
        shareInfo.add("shareOnLineBean", shareOnLineBean);
        shareInfo.addProperty("haojia_content_ab_test", DensityUtil.getString(articleData, "haojia_content_abtest_actual"));
        return shareInfo;
    }

    /**
     * Takes the first action that applies and returns. The order is a non-empty link list, then a
     * targeted coupon, then the login step when needLogin is set, then redirect_data. Example: a
     * deal with both a link list and redirect_data shows only the link list. A deal that matches
     * none of these shows nothing.
     */
    public final void dispatchArticleData(JsonObject articleData) {
        // Link list
        JsonArray linkList = DensityUtil.getJsonArray(articleData, "article_link_list");
        if (linkList != null && linkList.size() != 0) {
            this.view.showLinkList(linkList);
            return;
        }

        // Coupons
        if ("quan".equals(DensityUtil.getString(articleData, "yh_type"))) {
            JsonArray couponList = DensityUtil.getJsonArray(articleData, "article_coupon");
            if (couponList != null && couponList.size() > 0) {
                // The first coupon with target_coupon "1" and coupon_type "4" is shown. Each
                // element must be a JSON object, or getAsJsonObject throws.
                for (int i = 0; i < couponList.size(); i++) {
                    JsonObject couponItem = couponList.get(i).getAsJsonObject();
                    if ("1".equals(DensityUtil.getString(couponItem, "target_coupon"))
                            && "4".equals(DensityUtil.getString(couponItem, "coupon_type"))) {
                        this.view.showCouponDialog(0, couponItem, 0);
                        return;
                    }
                }
            }
        }

        // Login check
        if (needLogin) {
            CacheProvider.Binder cacheRouter = (CacheProvider.Binder) ((CacheProvider) this.dataProvider).createRouter();
            // Logged-in users go to the newborn-zone request with an empty from value. Others get
            // the login prompt and code dialog 103.
            if (UserAccount.isLoggedIn()) {
                requestNewbornZone(DensityUtil.getString(articleData, "article_id"), "");
            } else {
                this.view.showLoginPrompt("");
                this.view.showCodeDialog(103);
            }
            return;
        }

        // Redirect data
        JsonObject redirectData = DensityUtil.getJsonObject(articleData, "redirect_data");
        if (redirectData != null) {
            // A non-empty vip_allowance_price routes to the allowance check instead of the plain
            // redirect dialog. Logged-out users get code dialog 104 instead.
            if (!TextUtils.isEmpty(DensityUtil.getString(articleData, "vip_allowance_price"))) {
                CacheProvider.Binder cacheRouter2 = (CacheProvider.Binder) ((CacheProvider) this.dataProvider).createRouter();
                if (UserAccount.isLoggedIn()) {
                    requestVipAllowance(DensityUtil.getString(articleData, "article_id"), redirectData);
                } else {
                    this.view.showCodeDialog(104);
                }
                return;
            }
            this.view.showRedirectDialog(redirectData, null, null, null);
        }
    }

    /**
     * Accepts null, and leaves a handle that is already disposed alone.
     */
    public final void disposeRequest(Disposable d) {
        if (d == null) return;
        // Dispose the previous request if it is still active
        if (!d.isDisposed()) {
            d.dispose();
        }
    }
}

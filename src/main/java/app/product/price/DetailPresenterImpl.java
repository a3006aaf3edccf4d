/*
 * Each load disposes the previous request of the same kind before it starts, so only the latest
 * answer of each kind reaches the view. Requests run on the io scheduler and deliver on the main
 * thread. An answer counts as good only when its error code is 0 (isSuccess for the buy data) and
 * it carries data. Failures go to onNetError, except in the attribute load, which reports them
 * only when show is true. api must be an ApiClient, and for remind's error toast the view must be
 * a Fragment.
 */
package app.product.price;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.privinia.core.product_detail.bean.WikiBuyInfoBea;
import com.privinia.core.product_detail.bean.WikiNounInfoBean;
import com.privinia.core.product_detail.bean.WikiProductAttrBean;
import com.privinia.core.product_detail.bean.WikiProductDetailBean;

import app.cache.ApiClient;
import app.filter.FilterEvents;
import app.util.ToastUtils;
import common.util.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the product page's data through the page's ApiClient and hands each answer to the view:
 * the detail, the attribute picker's attributes, a glossary term, the buy sheet's data, and sets or
 * cancels a price reminder.
 */
public class DetailPresenterImpl implements DetailPresenter {
    public static final String WIKI_API = "https://union-api.example/v1/cms/wiki/";

    public DetailView view;
    public FilterEvents api;

    /**
     * One disposable per request kind, so starting a request of one kind leaves requests of the
     * other kinds running.
     */
    public Disposable detailDisposable;
    public Disposable attrDisposable;
    public Disposable nounInfoDisposable;
    public Disposable buyInfoDisposable;
    public Disposable remindDisposable;

    public DetailPresenterImpl(DetailView view, FilterEvents api) {
        this.view = view;
        this.api = api;
    }

    @Override
    public void loadDetail(String hashId) {
        dispose(detailDisposable);
        Map<String, String> params = new HashMap<>();
        params.put("hash_id", hashId);
        detailDisposable = ((ApiClient) api).request(WIKI_API + "product_detail", params, WikiProductDetailBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getError_code() == 0 && bean.getData() != null) {
                        view.onDetailLoaded(bean.getData());
                    } else {
                        view.onNetError();
                    }
                }, e -> view.onNetError());
    }

    @Override
    public void loadAttr(String hashId, String attrValueIds, boolean show, int type) {
        dispose(attrDisposable);
        Map<String, String> params = new HashMap<>();
        params.put("hash_id", hashId);
        // A null or empty id list leaves attr_value_ids out of the request instead of sending it
        // empty.
        if (!TextUtils.isEmpty(attrValueIds)) {
            params.put("attr_value_ids", attrValueIds);
        }
        attrDisposable = ((ApiClient) api).request(WIKI_API + "product_attr", params, WikiProductAttrBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getError_code() == 0 && bean.getData() != null) {
                        view.onAttrSelected(bean.getData(), type);
                    } else if (show) {
                        view.onNetError();
                    }
                }, e -> {
                    if (show) {
                        view.onNetError();
                    }
                });
    }

    @Override
    public void loadNounInfo(String hashId) {
        dispose(nounInfoDisposable);
        Map<String, String> params = new HashMap<>();
        params.put("hash_id", hashId);
        nounInfoDisposable = ((ApiClient) api).request(WIKI_API + "noun_info", params, WikiNounInfoBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getError_code() == 0 && bean.getData() != null) {
                        view.onNounInfo(bean.getData());
                    } else {
                        view.onNetError();
                    }
                }, e -> view.onNetError());
    }

    @Override
    public void loadBuyInfo(String hashId, String attrValueIds, String tabType, int withTab, int hidePrice, String type) {
        dispose(buyInfoDisposable);
        Map<String, String> params = new HashMap<>();
        params.put("hash_id", hashId);
        if (!TextUtils.isEmpty(attrValueIds)) {
            params.put("attr_value_ids", attrValueIds);
        }
        // withTab and hidePrice go as decimal strings; for example, 1 is sent as "1".
        params.put("tab_type", tabType);
        params.put("with_tab", String.valueOf(withTab));
        params.put("hide_price", String.valueOf(hidePrice));
        buyInfoDisposable = ((ApiClient) api).request(WIKI_API + "wiki_buy", params, WikiBuyInfoBea.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.isSuccess() && bean.getData() != null) {
                        // attrValueIds and type are this call's own arguments, passed back so the
                        // view knows which selection and tab the data belongs to.
                        view.onBuyInfo(bean.getData(), attrValueIds, type);
                    } else {
                        view.onNetError();
                    }
                }, e -> view.onNetError());
    }

    /** Sets the signed-in user's price-drop reminder for the product at price, or cancels it. */
    public void remind(String hashId, String price, boolean cancel, PriceRemindFragment.RemindCallback callback) {
        dispose(remindDisposable);
        Map<String, String> params = new HashMap<>();
        params.put("hash_id", hashId);
        params.put("price", price);
        params.put("action", cancel ? "cancel" : "add");
        // Unlike the loads, this request goes through requestCached and reads the raw JSON reply
        // instead of a bean.
        remindDisposable = ((ApiClient) api).requestCached(WIKI_API + "price_remind", params, JsonObject.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> {
                    if (DensityUtil.getInt(reply, "error_code") == 0) {
                        // After an add the callback gets true with the price; after a cancel it
                        // gets false with null.
                        callback.onRemindChanged(!cancel, cancel ? null : price);
                    } else {
                        // a refused reminder shows the server's reason
                        ToastUtils.showToast(((Fragment) view).getContext(), DensityUtil.getString(reply, "error_msg"));
                    }
                }, e -> view.onNetError());
    }

    /**
     * A null or already disposed handle is ignored, so this can run before the first request of a
     * kind.
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}

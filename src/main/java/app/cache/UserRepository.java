/*
 * Sends user rating actions to a user API that HttpRequest builds for a fixed base URL, and
 * subscribes a shared LogoutObserver to each call. Responses are therefore only checked for the
 * logout flag, and otherwise dropped.
 */
package app.cache;

import com.privinia.core.compat.common.bean.BaseBean;

import product.presenter.base.ViewState;

import http.HttpRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class UserRepository implements ViewState {
    /**
     * One observer is shared by all calls and keeps no per-request state.
     */
    public Observer<BaseBean> observer = new LogoutObserver(this);

    public UserApi userApi = HttpRequest.create(UserApi.class, "https://union-api.shop.example/v1/user/");

    /**
     * Retrofit interface in which each method posts form fields to a path relative to the user
     * base URL.
     */
    public interface UserApi {
        @FormUrlEncoded
        @POST("rating/like_action")
        Observable<BaseBean> likeAction(@Field("id") String goodId, @Field("channel_id") String channel, @Field("wtype") String type);

        @FormUrlEncoded
        @POST("rating/worth_action")
        Observable<BaseBean> worthAction(@Field("id") String goodId, @Field("channel_id") String channel, @Field("wtype") String type);

        @FormUrlEncoded
        @POST("favorites/create")
        Observable<BaseBean> createFavorite(@Field("id") String goodId, @Field("channel_id") String channel);

        @FormUrlEncoded
        @POST("favorites/destroy")
        Observable<BaseBean> destroyFavorite(@Field("id") String goodId, @Field("channel_id") String channel);

        @FormUrlEncoded
        @POST("rating/want_bought_action")
        Observable<BaseBean> wantBoughtAction(@Field("id") String goodId, @Field("channel_id") String channel, @Field("wtype") String type);
    }

    public static ObservableSource<BaseBean> applySchedulers(Observable<BaseBean> upstream) {
        // Both the request and its result stay on the io scheduler.
        return upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Makes the same worthAction call as rateUnworth, differing only in the wtype value: 3 here
     * and 4 there.
     */
    public void rateWorth(String id, String channel) {
        userApi.worthAction(id, channel, "3")
                .compose(UserRepository::applySchedulers)
                .subscribe(observer);

    }

    public void rateUnworth(String id, String channel) {
        userApi.worthAction(id, channel, "4")
                .compose(UserRepository::applySchedulers)
                .subscribe(observer);

    }

    /**
     * Arguments are passed by position as id, channel_id and wtype, so xhash is sent as id, proId
     * as channel_id and count as wtype.
     */
    public void addItemHomeBoughtWant(String xhash, String proId, String count) {
        userApi.wantBoughtAction(xhash, proId, count)
                .compose(UserRepository::applySchedulers)
                .subscribe(observer);
    }
}

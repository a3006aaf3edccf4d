/*
 * Fetches a review-style article detail over the network for a view, and sends device volume and
 * connectivity changes to the page's JavaScript bridge. requestBaskDetail disposes any earlier
 * request before it starts a new one, so only the latest response reaches the view.
 * registerReceivers wires the two listeners: the connectivity receiver calls reportNetStatus, and
 * the volume receiver reads audioManager. FeatureFlags.featureOneEnabled is shared mute state that
 * the volume receiver reads and flips. Both bridge paths do nothing while webViewClient or its
 * bridge is null, so webViewClient must be set from outside before events can reach the page.
 */
package app.detail.dianping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.util.Log;

import com.privinia.core.detail_dianping.bean.BaskDetailBean;
import com.privinia.core.detail_dianping.receiver.BaskNetStateChangeReceiver;
import com.privinia.core.detail_js.DetailWebViewClient;

import app.account.UserAccount;
import app.filter.FilterEvents;
import app.filter.Filters;
import app.filter.util.FeatureFlags;
import app.cache.ApiClient;
import app.common.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 点评详情 页面数据请求
 */
public class DianPingPresenter implements DianPingContract {

    public final Context context;
    public final DetailView view;
    public final FilterEvents repository;
    public final AudioManager audioManager;
    /**
     * The current detail request. It is replaced on each requestBaskDetail and disposed by cancel.
     */
    public Disposable disposable;
    /**
     * Set only on a fully successful response. A failed request leaves the previous article's data
     * in place.
     */
    public BaskDetailBean.DataBean detailData;
    public VolumeChangeReceiver volumeReceiver;
    public BaskNetStateChangeReceiver netStateReceiver;
    /**
     * Never assigned in this class. While it is null, every dispatch to the page is skipped.
     */
    public DetailWebViewClient webViewClient;

    /**
     * The scheduler argument is not stored.
     */
    public DianPingPresenter(Context context, DetailView view, FilterEvents repository, Filters scheduler) {
        this.context = context;
        this.view = view;
        this.repository = repository;
        // Looked up once here. The volume receiver still checks it for null before reading the
        // volume.
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void requestBaskDetail(String articleId, int pos) {
        // Disposing the previous request first stops a slower, older response from overwriting the
        // view after a new article id is requested.
        cancel();
        HashMap<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        // Results are observed on the main thread because the view callbacks below update the UI.
        disposable = ((ApiClient) repository).request("https://union-api.deals.example/v1/cms/shequ/shaiwu_detail", params, BaskDetailBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((resultBean) -> {
                    // Only a non-null bean that reports success and carries data counts as loaded.
                    // A success flag with null data still goes to onDetailResponse with the raw
                    // bean.
                    if (resultBean != null && resultBean.isSuccess() && resultBean.getData() != null) {
                        detailData = resultBean.getData();
                        view.onDetailData(resultBean.getData());
                    } else {
                        view.onDetailResponse(resultBean);
                    }
                }, (throwable) -> {
                    // Network and parse errors reach the view as a null response, so
                    // onDetailResponse must accept null.
                    view.onDetailResponse(null);
                });
    }

    @Override
    public void registerReceivers() {
        // A failure while registering the volume receiver is swallowed, so the connectivity
        // receiver below is still registered.
        try {
            //音量变化监听
            IntentFilter volumeFilter = new IntentFilter();
            volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
            volumeReceiver = new VolumeChangeReceiver();
            context.registerReceiver(volumeReceiver, volumeFilter);
        } catch (Exception ignored) {
        }

        //网络状态监听
        netStateReceiver = new BaskNetStateChangeReceiver(this::reportNetStatus);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // This registration has no try block, so a failure here propagates to the caller.
        context.registerReceiver(netStateReceiver, filter);
    }

    /**
     * 上报网络状态给js
     */
    public void reportNetStatus() {
        try {
            // Returns without reporting when there is no bridge yet or when featureThreeEnabled is
            // set.
            if (webViewClient == null || webViewClient.getBridge() == null || FeatureFlags.featureThreeEnabled) {
                return;
            }
            Map<String, Object> params = Collections.singletonMap("net_status", UserAccount.getNetStatus(context));
            webViewClient.getBridge().dispatch("peformAction", "module_detail_common", "network_status", params);
        } catch (Exception e) {
            // Bridge or lookup errors are only logged and never reach the caller.
            Logger.error("DianPingPresenter", e.getMessage());
        }
    }

    /**
     * 音量广播接受器
     */
    public class VolumeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing stream-type extra yields -1, which never matches STREAM_MUSIC. Missing
            // extras and other streams are therefore ignored.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                if (streamType == AudioManager.STREAM_MUSIC) {
                    //如果是媒体音量变化
                    if (audioManager == null) {
                        return;
                    }
                    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    Logger.log("DianPingPresenter", "调整后的音量为 = " + currentVolume);
                    Map<String, Object> params;
                    // featureOneEnabled holds the last reported mute state, so only transitions
                    // are sent. Example: volume 5 to 0 sends muted "1" once, later 0 events send
                    // nothing, and the next volume above 0 sends muted "0".
                    if (currentVolume == 0 && !FeatureFlags.featureOneEnabled) {
                        //设置静音
                        FeatureFlags.featureOneEnabled = true;
                        params = new HashMap<>();
                        params.put("muted", FeatureFlags.featureOneEnabled ? "1" : "0");
                        Logger.log("DianPingPresenter", "音量更改为 = 静音");
                        if (webViewClient != null && webViewClient.getBridge() != null) {
                            webViewClient.getBridge().dispatch("peformAction", "module_detail_common", "time_muted_record", params);
                        }
                    }
                    // This cannot fire in the same call as the branch above, because that branch
                    // only sets the flag when the volume is 0.
                    if (currentVolume > 0 && FeatureFlags.featureOneEnabled) {
                        //取消静音
                        FeatureFlags.featureOneEnabled = false;
                        params = new HashMap<>();
                        params.put("muted", !FeatureFlags.featureOneEnabled ? "0" : "1");
                        Logger.log("DianPingPresenter", "音量更改为 = 非静音");
                        if (webViewClient != null && webViewClient.getBridge() != null) {
                            webViewClient.getBridge().dispatch("peformAction", "module_detail_common", "time_muted_record", params);
                        }
                    }
                }
            }
        }
    }

    /**
     * The field is not cleared, so later calls dispose the same finished request again.
     */
    private void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}

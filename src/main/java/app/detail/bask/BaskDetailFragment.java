/*
 * Shows one posted item's detail page in a web view. The page's JavaScript and the native screen
 * exchange messages through a bridge. onDetailData stores the data, caches it as JSON and builds a
 * web view client that carries ids, images, a leading video entry and share data. It then sets
 * header and bottom-bar visibility and loads the item's HTML with hidden user and device fields
 * added. Page actions reach onUnhandledEvent, while new comments and the mute or playback state go
 * back through the bridge. EventBus registration runs from onViewCreated to onDestroy, which also
 * destroys the web view and unregisters the presenter's two receivers.
 */
package app.detail.bask;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import common.util.DensityUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.community.R;
import com.privinia.client.android.community.content.BaskCouponCodeDialog;
import com.privinia.client.android.community.content.BaskTipsDialog;
import com.privinia.core.compat.common.cache.DetailDataSaveBean;
import com.privinia.core.detail_dianping.bean.BaskDetailBean;
import com.privinia.core.detail_dianping.receiver.BaskNetStateChangeReceiver;
import com.privinia.core.detail_js.DetailWebViewClientBean;
import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam;
import com.privinia.zzkit.bean.BaskVideoEvent;
import com.privinia.zzkit.bean.RouterParams;

import app.account.UserAccount;
import share.sheet.SocialFeaturesManager;
import share.sheet.ui.AlertHelper;
import app.image.request.ImageRequest;
import android.webkit.WebView;
import hybrid.bridge.BridgeMonitor;
import comment.submit.callback.ParamsCallback;
import app.detail.dianping.DianPingDetailFragment;
import app.detail.dianping.DianPingPresenter;
import app.filter.FilterEvents;
import app.filter.Filters;
import app.filter.Transformer;
import app.filter.util.AppUtils;
import app.filter.util.FeatureFlags;
import app.ui.qr.QrWebViewClient;
import app.router.RouterManager;
import app.router.impl.RouterService;
import product.presenter.base.ViewState;
import app.seltelix.comment.CommentBarFragment;
import app.webbridge.callback.SizeListener;
import app.common.saas.login.event.LoginEvent;
import app.base.App;
import app.cache.ApiClient;
import app.cache.CacheProvider;
import app.cache.RedirectHandler;
import app.cache.UserRepository;
import app.common.Logger;
import app.report.ShequReportDialogFragment;
import app.share.ShareDialogHelper;
import app.util.JsonUtils;
import device.DeviceInfo;
import app.base.common.util.StringUtils;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Overrides the parent detail fragment's hooks for data, bridge events, dialogs and lifecycle.
 * detailData, webView, webViewClient, presenter, favorite and the layout views are not declared
 * here, so they come from the parent.
 */
public class BaskDetailFragment extends DianPingDetailFragment implements BaskDetailView {

    /**
     * Filled lazily by createDataProvider with a CacheProvider. getCurrentUserId, getFromPage and
     * onLoginStateChanged cast or call it, so it must be set before they run.
     */
    public Filters presenter2;
    /**
     * Disposed by disposeComment on pause and right after a comment dialog opens.
     */
    public Disposable commentDisposable;
    /**
     * The report/collect dialog last opened by the more button. It is kept so onTabSelected and a
     * login change can refresh its collected state.
     */
    public ShequReportDialogFragment shareDialog;

    public BaskDetailFragment() {
        new Handler();
    }

    @Override
    public FilterEvents createConfig() {
        // Returns the shared ApiClient instance, which onDetailData passes to QrWebViewClient.
        return ApiClient.getInstance();
    }


    /**
     * super.onClick runs first, so the parent still handles its own buttons. Here the more button
     * opens a report dialog and the share button opens the share sheet.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == moreButton) {
            // A new dialog replaces any earlier one on each tap. It reads detailData directly, so
            // item data must already be loaded. The dismiss listener resets the bottom bar.
            shareDialog = new ShequReportDialogFragment(getActivity(), detailData.getArticle_id(), detailData.getChannel_id(), detailData.getReport_option());
            shareDialog.updateCollectState(favorite, true);
            shareDialog.setListener(dialogView -> resetBottomBar());
            shareDialog.showDialog(getChildFragmentManager());


        } else if (v == shareButton) {
            try {
                // buildShareSheetBean returns null when there is no item data. Any exception from
                // the helper is only logged, so a share failure cannot crash the click.
                ShareDialogHelper.Holder.INSTANCE.helper.showShareDialog(this, buildShareSheetBean(), null);
            } catch (Exception e) {
                Logger.error("DianPingFragment",e.getMessage());
            }
        }
        // Reports every clicked view to the analytics SDK, including views this method does not
        // handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onFollowClick() {
        BaskDetailBean.DataBean data = detailData;
        // Opens the comment screen only when both the item data and the context exist. Otherwise
        // the tap does nothing.
        if (data != null && context != null) {
            DensityUtil.openComment(getActivity(), data.getArticle_id(), detailData.getChannel_id(), "");
        }

    }

    @Override
    public void onShareClick() {
        try {
            // Uses the same share path as the share button, and errors are logged the same way.
            ShareDialogHelper.Holder.INSTANCE.helper.showShareDialog(this, buildShareSheetBean(), null);
        } catch (Exception e) {
            Logger.error("DianPingFragment", e.getMessage());
        }
    }

    @Override
    public void onPageReady() {
        // Passing null makes updateVoiceOrDuration send the current global mute flag, not a
        // playback duration.
        updateVoiceOrDuration(null);
    }

    /**
     * Does nothing when no subscription is held. Calling it again on an already disposed
     * subscription is harmless.
     */
    public final void disposeComment() {
        Disposable disposable = commentDisposable;
        if (disposable != null) {
            disposable.dispose();
        }

    }

    /**
     * Sends a just-submitted comment to the page. It adds the user's avatar and nickname to the
     * caller's map, then wraps it as {"action":"push_new_comment","newComment":{...}}. The result
     * is serialised with Gson and evaluated as window.peformAction(json) in the bridge's web view.
     * It returns silently when params or item data are missing or there is no bridge. It also
     * returns when the channel passes neither AppUtils.isSpecialChannel nor
     * AppUtils.isChannelEighty.
     */
    public void pushNewComment(Map<String, String> newCommentParams) {
        if (newCommentParams == null || detailData == null) {
            return;
        }
        // Both channel checks read the same channel id. Only one of them has to accept it for the
        // comment to be pushed.
        if (webViewClient == null
                || webViewClient.getBridge() == null
                || (!AppUtils.isSpecialChannel(detailData.getChannel_id())
                && !AppUtils.isChannelEighty(detailData.getChannel_id()))) {
            return;
        }
        {
            BridgeMonitor bridgeHandle = webViewClient.getBridge();
            if (bridgeHandle != null) {
                String[] args;
                try {
                    Map map = new HashMap();
                    map.put("action", "push_new_comment");
                    // These puts change the caller's map. If user info is unavailable, the
                    // exception is caught and nothing is sent.
                    newCommentParams.put("headimg", UserAccount.getUserInfo().getAvatar());
                    newCommentParams.put("display_name", UserAccount.getUserInfo().getNickname());
                    map.put("newComment", newCommentParams);
                    // The JSON text is later placed directly into the script as the call's
                    // argument, so it must stay a single valid object literal.
                    args = new String[]{new Gson().toJson(map)};
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                BridgeMonitor jsBridge = bridgeHandle;
                try {
                    // The script runs in the bridge's own WebView. If that view is gone, the
                    // comment is dropped.
                    WebView bridgeContext = jsBridge.webView;
                    if (bridgeContext == null) {
                        return;
                    }
                    // Example: params {"content":"hi"} becomes
                    // javascript:window.peformAction({"action":"push_new_comment","newComment":{"content":"hi","headimg":"...","display_name":"..."}}),
                    // with key order set by HashMap. A null callback means the script's result is
                    // ignored.
                    bridgeContext.evaluateJavascript("javascript:window.peformAction(" + args[0] + ")", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // Opens the comment dialog only when open_comment is exactly "open"; otherwise it shows
        // the detail_closecomment message. This method reads detailData without a null check, so
        // item data must be loaded.
        if ("open".equals(detailData.getOpen_comment())) {

            // The channel is passed as the string "80". The reply source is push when the page was
            // opened from a push, and article reply otherwise.
            SendCommentParam sendCommentParam =new SendCommentParam(this.articleId, String.valueOf(80), this.detailData.getTitle(),"0",0);
            sendCommentParam.setReplay_from(this.fromPush ? SendCommentParam.FROM_PUSH : SendCommentParam.FROM_ARTICLE_REPLAY);
            DensityUtil.showCommentDialog(getChildFragmentManager(), sendCommentParam, null, new CommentSendCallback(this));
            // Drops any pending comment subscription once the dialog is up.
            disposeComment();
        } else {
            AlertHelper.showMessage(getActivity(), getActivity().getResources().getString(R.string.detail_closecomment), 14.0F);
        }
    }

    /**
     * Both dialogs are created on the first coupon action and then reused. The isShowing checks
     * stop a repeated action from reopening a dialog that is already visible.
     */
    public BaskCouponCodeDialog couponDialog;
    public BaskTipsDialog tipsDialog;

    /**
     * Handles page actions by name. Actions not listed here are ignored.
     */
    @Override
    public void onUnhandledEvent(String action, Map<String, Object> extras, String callback) {
        switch (action) {
            // UI work is posted with runOnUiThread, and nothing happens once the fragment has no
            // activity.
            case "lift_comments": {
                // opens the comment dialog
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        // article_hash_id only gates the dialog. The dialog itself uses the
                        // fragment's articleId, and the title falls back to "" when there is no
                        // item data.
                        if (extras != null && extras.containsKey("article_hash_id")) {
                            SendCommentParam bean = new SendCommentParam(articleId, String.valueOf(80),detailData != null ? detailData.getTitle() : "","0",0);
                            bean.setReplay_from(this.fromPush ? SendCommentParam.FROM_PUSH : SendCommentParam.FROM_ARTICLE_REPLAY);
                            // The method reference sends submitted comments to pushNewComment,
                            // just as CommentSendCallback does in showLoading.
                            DensityUtil.showCommentDialog(getChildFragmentManager(), bean, null, (ParamsCallback) this::pushNewComment);
                            disposeComment();
                        }
                    });
                }
                break;
            }
            // coupon_info is turned into a string and parsed. pickup_type "2" shows the code
            // dialog with its right button hidden, and "3" shows the tips dialog with desc. Any
            // other type, or any parse failure, does nothing. Example:
            // {"pickup_type":"2","code":"ABC"} shows a code dialog with ABC.
            case "pick_up_coupon": {
                if (extras == null) {
                    return;
                }
                try {
                    JsonObject obj = JsonUtils.parseJsonObject(DensityUtil.objectToString(extras.get("coupon_info")));
                    String pickupType = getJsonString(obj, "pickup_type");
                    // getJsonString returns "" for a missing value, so a coupon without
                    // pickup_type matches neither branch.
                    if ("2".equals(pickupType)) {
                        if(getActivity() == null){
                            return;
                        }
                        if (couponDialog == null) {
                            couponDialog = new BaskCouponCodeDialog(requireActivity(), R.style.common_dialog);
                        }
                        if(!couponDialog.isShowing()){
                            couponDialog.showCoupon(getJsonString(obj, "code"), null, null);
                            couponDialog.setRightButtonVisible(false);
                        }
                    } else if ("3".equals(pickupType)) {
                        if (getContext() == null){
                            return;
                        }
                        if (tipsDialog == null) {
                            tipsDialog = new BaskTipsDialog(requireActivity(), R.style.common_dialog);
                        }
                        if(!tipsDialog.isShowing()) {
                            tipsDialog.show();
                            tipsDialog.setTips(null, getJsonString(obj, "desc"));
                        }
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            // content_length is read in dp and converted to pixels as scrollThreshold.
            case "reading_length": {
                if (extras == null) {
                    return;
                }
                try {
                    if (isAdded() && extras.get("content_length") != null) {
                        // String.valueOf lets numbers and strings both parse. A Double 600.0
                        // becomes "600.0", which parses to 600f before dpToPx.
                        scrollThreshold = DeviceInfo.dpToPx(context, Float.parseFloat(String.valueOf(extras.get("content_length"))));
                    }
                } catch (Exception ignored) {
                    // A non-numeric content_length resets the threshold to 0. A missing key leaves
                    // the earlier value unchanged.
                    scrollThreshold = 0;
                }
                try {
                    if (isAdded() && extras.get("header_length") != null) {
                        float headerHeightDp = Float.parseFloat(String.valueOf(extras.get("header_length")));
                        DeviceInfo.dpToPx(context, headerHeightDp);
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            // Sets the global mute flag to true only when muted is exactly "1"; any other value
            // means not muted. The log line records muted or not muted.
            case "muted_record": {
                if (extras == null || !extras.containsKey("muted")) {
                    return;
                }
                // This global flag is what onPageReady later sends back to the page through
                // updateVoiceOrDuration(null).
                FeatureFlags.featureOneEnabled = "1".equals((String) extras.get("muted"));
                Logger.debug("DianPingFragment","前端更改状态为 = " + (FeatureFlags.featureOneEnabled ? "静音" : "非静音"));
                return;
            }
        }
    }

    /**
     * Returns "" when the object is null, the key is absent, the value is empty, or the value
     * cannot be read as a string. JSON null, arrays and objects make getAsString throw, and that
     * exception is caught. Example: {"code":123} gives "123", and {"code":null} gives "".
     */
    public static String getJsonString(JsonObject jsonObject, String name) {
        String code = "";
        if (jsonObject != null && jsonObject.has(name)) {
            try {
                String result = jsonObject.get(name).getAsString();
                if (!TextUtils.isEmpty(result)) {
                    code = result;
                }
            } catch (Exception ignored) {
            }
        }
        return code;
    }

    @Override
    public void onTabSelected(int index) {
        // getDialog() is the dialog's underlying window. The state is updated only while it exists.
        if (shareDialog != null && shareDialog.getDialog() != null) {
            shareDialog.updateCollectState(index, shareDialog.getDialog().isShowing());
        }
    }

    /**
     * Creates one CacheProvider on the first call and returns that same instance after that.
     */
    @Override
    public Filters createDataProvider() {
        if (presenter2 == null) {
            presenter2 = new CacheProvider();
        }
        return presenter2;
    }

    /**
     * Opens the user home page for the given id. A null or empty id is ignored.
     */
    @Override
    public void onShareAction(String uId) {
        if (!TextUtils.isEmpty(uId))
            ((RouterService) RouterManager.getRouter()).build("/user/user_home").postcard.withString("id", uId).navigation();
    }

    /**
     * The result comes only from UserAccount.getUserId(). The cast still requires presenter2 to be
     * a non-null CacheProvider.
     */
    @Override
    public String getCurrentUserId() {
        CacheProvider.UserHomeHelper navigator = (CacheProvider.UserHomeHelper) ((CacheProvider) presenter2).createRouter();
        return UserAccount.getUserId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The web view is destroyed after super.onDestroy. Each presenter receiver is unregistered
     * only when it and the presenter's context are both non-null. Android's unregisterReceiver
     * throws IllegalArgumentException for a receiver that is not registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        if (presenter != null) {
            DianPingPresenter dianPingPresenter = (DianPingPresenter) presenter;
            Context presenterContext = dianPingPresenter.context;
            if (presenterContext != null) {
                BaskNetStateChangeReceiver netStateReceiver = dianPingPresenter.netStateReceiver;
                if (netStateReceiver != null) {
                    presenterContext.unregisterReceiver(netStateReceiver);
                }
            }
            Context receiverContext = dianPingPresenter.context;
            if (receiverContext != null) {
                DianPingPresenter.VolumeChangeReceiver volumeReceiver = dianPingPresenter.volumeReceiver;
                if (volumeReceiver != null) {
                    receiverContext.unregisterReceiver(volumeReceiver);
                }
            }
        }
        // Pairs with the registration in onViewCreated, so EventBus stops delivering events to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. After a login, a favorite value of 0 is re-read from the
     * cache. Logged-out users and items already marked 1 are left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChanged(LoginEvent event) {
        if (UserAccount.isLoggedIn()) {
            if (favorite == 0) {
                // The cache key is articleId as a string; for example, articleId 123 gives "123".
                // The result maps true to 1 and false to 0.
                favorite = presenter2.createSelteLixCache().isFlagged(StringUtils.append(new StringBuilder(), articleId, "")) ? 1 : 0;
                if (shareDialog != null && shareDialog.getDialog() != null) {
                    shareDialog.updateCollectState(favorite, true);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        // Pausing also drops any comment subscription that is still pending.
        disposeComment();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        long now = System.currentTimeMillis() / 1000;

    }

    /**
     * Returns a new UserRepository on each call.
     */
    @Override
    public ViewState createPresenterView() {
        return new UserRepository();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The fragment is registered for the @Subscribe event handlers here and unregistered in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws when the same subscriber registers twice, and onViewCreated can run
            // again when the view is rebuilt. The isRegistered check prevents that.
            EventBus.getDefault().register(this);
        }
        Map<String, Object> params = new HashMap<>();
    }

    /**
     * A null item shows the empty page state and stops there. Otherwise the data is cached and the
     * web client is built. After that come the bottom bar, visibility rules, HTML load and author
     * header, in that order.
     */
    @Override
    public void onDetailData(BaskDetailBean.DataBean data) {

        detailData = data;
        if (data == null) {
            pageStatus.showEmpty();
        } else {
            try {
                // The cache record stores cacheKey and the item's JSON. Exceptions are ignored, so
                // a cache failure does not block rendering.
                detailSaveBean=DensityUtil.readSaveBean(detailModel,cacheKey);
                detailSaveBean = new DetailDataSaveBean();
                detailSaveBean.setTypegoodidmode(cacheKey);
                detailSaveBean.setDetail_json(JsonUtils.toJson(detailData));
                DensityUtil.writeSaveBean(detailModel, detailSaveBean);
            } catch (Exception e) {
            }
            if (detailData != null) {
                DetailWebViewClientBean clientBean = new DetailWebViewClientBean();
                // parseInt throws for a non-numeric channel id, and that exception is not caught
                // here.
                clientBean.setChannleId(Integer.parseInt(detailData.getChannel_id()));
                clientBean.setFrom(JsonUtils.toJson(getExtraData()));
                clientBean.setuHome(uHome);
                clientBean.setArticle_content_img_list(detailData.getContent_img_list());
                clientBean.setArticle_url(detailData.getArticle_url());
                clientBean.setArticle_id(detailData.getArticle_id());
                clientBean.setNeedPushPop(true);
                clientBean.setShareOnLineBean(buildShareBean());

                List<ImgPlatformBean> imgs = detailData.getImage_info();
                if (imgs == null) {
                    imgs = new ArrayList<>();
                }
                // A video with a non-empty source is put at index 0 as a video entry with its
                // cover, tag and size. The list passed on then starts with the video and is
                // followed by the images. A null image list starts out empty.
                if (detailData.getVideo_data() != null && !TextUtils.isEmpty(detailData.getVideo_data().getVideo_source())) {
                    ImgPlatformBean platformBean = new ImgPlatformBean();
                    platformBean.setIs_video(1);
                    platformBean.setVideo_url(detailData.getVideo_data().getVideo_source());
                    platformBean.setVideo_image(detailData.getVideo_data().getVideo_image());
                    platformBean.setTag_info(detailData.getVideo_data().getTag_info());
                    platformBean.setWidth(detailData.getVideo_data().getVideo_width());
                    platformBean.setHeight(detailData.getVideo_data().getVideo_height());
                    imgs.add(0, platformBean);
                }
                clientBean.setShaiwu_imge_list(imgs);

                // createJsBridge reads the article id and channel from detailData, so this step
                // needs detailData to be set. The client must be in place before loadHtml below.
                webViewClient = new QrWebViewClient(createJsBridge(),createConfig(), getContext(), clientBean, webView, getExtraData(), this);
                webViewClient.setFunListener(this);
                webViewClient.setScrollListener((SizeListener) this);
                webView.setWebViewClient(webViewClient);
                webView.setFullscreenFrame(fullscreenLayout);
                //视频是否全屏
                DianPingPresenter dianPingPresenter = (DianPingPresenter) presenter;
                BaskDetailBean.DataBean presenterData = dianPingPresenter.detailData;
                boolean fullscreenSupport;
                if (presenterData != null) {
                    int isFullScreen = presenterData.getIs_full_screen();
                    BaskDetailBean.VideoDataBean videoData = dianPingPresenter.detailData.getVideo_data();
                    String videoType = videoData == null ? "" : videoData.getVideo_type();
                    // Full screen is turned off only when the device SDK level is below the
                    // server's is_full_screen value and the video type matches the given string.
                    // Example: is_full_screen 30 on SDK 29 with that type turns it off, while 0
                    // keeps it on for every SDK. If the presenter has no data, full screen stays
                    // on.
                    if (Build.VERSION.SDK_INT < isFullScreen && "bilibili".equals(videoType)) {
                        fullscreenSupport = false;
                    } else {
                        fullscreenSupport = true;
                    }
                } else {
                    fullscreenSupport = true;
                }
                webView.setFullscreenSupport(fullscreenSupport);
                ((DianPingPresenter) presenter).webViewClient = webViewClient;
            }

            bindHeader();
            // The bar is looked up by tag first, so a second onDetailData call reuses the bar
            // instead of adding a duplicate. The add is committed asynchronously.
            bottomBarFragment = (CommentBarFragment) this.getChildFragmentManager().findFragmentByTag("bask_detail_bottom_bar");
            if (bottomBarFragment == null) {
                bottomBarFragment = new CommentBarFragment();
            }
            if (!bottomBarFragment.isAdded()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.bottom_layout, bottomBarFragment, "bask_detail_bottom_bar");
                transaction.commit();
            }

            headerLayout.setVisibility(View.VISIBLE);

            // The first check reads the presenter's data, while the later checks read data.
            // Outside-collected items and uHome 1 hide both the bottom and follow layouts.
            // Otherwise the bottom layout shows only for is_show_interaction "1" together with
            // is_outside_caiji "0".
            boolean isAllShop = (((DianPingPresenter) presenter).detailData != null) && "1".equals(((DianPingPresenter) presenter).detailData.getIs_outside_caiji());
            if (isAllShop || uHome == 1) {
                bottomLayout.setVisibility(View.GONE);
                followLayout.setVisibility(View.GONE);
            } else if ("1".equals(data.getIs_show_interaction()) && "0".equals(data.getIs_outside_caiji())) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }

            // The more and share buttons are shown or hidden together, based on
            // is_show_up_interaction being "1".
            if ("1".equals(data.getIs_show_up_interaction())) {
                moreButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                moreButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
            }

            // getFromPage adds the hidden user and device fields and also writes the changed HTML
            // back into detailData.
            webView.loadHtml(getFromPage());

            bindFooter();

            if (detailData.getUser_data() != null) {
                avatarView.setVisibility(View.VISIBLE);
                userNameView.setVisibility(View.VISIBLE);
                authIcon.setVisibility(View.VISIBLE);

                BaskDetailBean.UserDataBean userDataBean = detailData.getUser_data();
                ImageRequest.Builder avatarRequest = new ImageRequest.Builder(avatarView);
                avatarRequest.model = userDataBean.getAvatar();
                // The chained assignment gives the avatar the same drawable while loading and on
                // error. The corner radius is 15.
                avatarRequest.errorId = avatarRequest.placeholderId = R.drawable.loading_avatar_default;
                avatarRequest.roundCorners(15);
                avatarRequest.into(avatarView);
                userNameView.setText(userDataBean.getNickname());

                BaskDetailBean.AuthorRoleBean roleBean = userDataBean.getAuthor_role();
                if (roleBean != null && !TextUtils.isEmpty(roleBean.getOfficial_auth_icon())) {
                    ImageRequest.Builder authIconRequest = new ImageRequest.Builder(authIcon);
                    authIconRequest.model = roleBean.getOfficial_auth_icon();
                    // Zero ids mean the auth icon shows nothing while loading or on failure.
                    authIconRequest.errorId = 0;
                    authIconRequest.placeholderId = 0;
                    authIconRequest.into(authIcon);
                } else {
                    authIcon.setVisibility(View.GONE);
                }
                // The follow layout is hidden for anonymous posts, for posts with no author id,
                // and when the author is the current user.
                if (TextUtils.equals(userDataBean.getArticle_anonymous(), "1") ||
                        TextUtils.isEmpty(detailData.getUser_data().getUser_privinia_id()) ||
                        TextUtils.equals(getCurrentUserId(), detailData.getUser_data().getUser_privinia_id())) {
                    followLayout.setVisibility(View.GONE);
                }
            } else {
                avatarView.setVisibility(View.GONE);
                userNameView.setVisibility(View.GONE);
                authIcon.setVisibility(View.GONE);
                followLayout.setVisibility(View.GONE);
            }

            // addContentView runs only when the follow layout is still visible after the rules
            // above.
            if (followLayout.getVisibility() == View.VISIBLE) {
                addContentView(followLayout);
            }

            bottomBarFragment.onResume();

        }
    }

    @Override
    public void addContentView(ViewGroup view) {
    }

    @Override
    public Transformer createJsBridge() {
        // Integer.valueOf throws for a missing or non-numeric article_channel_id, and detailData
        // must be non-null.
        return RedirectHandler.withParams(new RouterParams(detailData.getArticle_id(), Integer.valueOf(detailData.getArticle_channel_id())));
    }

    @Override
    public void bindHeader() {

    }

    @Override
    public void bindFooter() {

    }

    @Override
    public void onItemClick(String action, View view, int position, int adapterPosition) {
        throw null;
    }

    /**
     * Always returns false, so scroll gestures are never consumed here.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean isScrollDown = distanceY > 0, isScrollUp = distanceY < 0;
        return false;
    }

    @Override
    public void onLinkClick(String url) {
    }

    /**
     * Builds four hidden inputs: the user id, the device id, and a "1"/"0" flag for each of social
     * platforms 1 and 3 being installed. They are inserted before every "</body>" in the item
     * HTML. HTML without "</body>" is returned unchanged. html5_content must be non-null.
     */
    @Override
    public String getFromPage() {
        CacheProvider.UserHomeHelper navigator = (CacheProvider.UserHomeHelper) ((CacheProvider) presenter2).createRouter();
        // %1$s to %4$s are filled positionally by String.format in the next statement, so the
        // order of those arguments must match these inputs.
        String hiddenInputs = "<input type='hidden' id='user_privinia_id' value='%1$s'/>" + "<input type='hidden' id='device_id' value='%2$s'/>" + "<input type='hidden' id='J_has_wechat' value='%3$s'>" + "<input type='hidden' id='J_has_qq' value='%4$s'>";
        hiddenInputs = String.format(hiddenInputs, UserAccount.getUserId(), DeviceInfo.getDeviceId(App.instance), SocialFeaturesManager.getInstance().isPlatformInstalled(getActivity(), 1) ? "1" : "0", SocialFeaturesManager.getInstance().isPlatformInstalled(getActivity(), 3) ? "1" : "0");
        String content = detailData.getHtml5_content();
        // Example: "<body>x</body>" becomes "<body>x" followed by the four inputs and then
        // "</body>".
        if (content.contains("</body>")) {
            String result = content.replace("</body>", hiddenInputs + "</body>");
            detailData.setHtml5_content(result);
        }

        return detailData.getHtml5_content();
    }

    /**
     * Copies the item's share fields into a new bean, or returns null when there is no item data.
     */
    public ShareOnLineBean buildShareSheetBean() {
        if (detailData == null) {
            return null;
        }

        ShareOnLineBean onlineBean = new ShareOnLineBean();
        onlineBean.setShare_pic(detailData.getShare_pic());
        onlineBean.setShare_title(detailData.getShare_title());
        onlineBean.setArticle_url(detailData.getArticle_url());

        // The image for other targets reuses the main share picture.
        onlineBean.setOther_pic_share(onlineBean.getShare_pic());
        onlineBean.setShare_title_other(detailData.getShare_title_other());

        onlineBean.setShare_title_separate(detailData.getShare_title_separate());
        // This title joins the separate title and the description with no separator. A null part
        // becomes the text "null".
        onlineBean.setShare_pyq_title(detailData.getShare_title_separate() + detailData.getDescription());
        onlineBean.setDescription(detailData.getDescription());

        onlineBean.setShare_wxapp_url(detailData.getShare_wxapp_url());

        return onlineBean;
    }

    /**
     * Called by EventBus on the main thread with an event, or by onPageReady with null. Null sends
     * the global mute flag. An event with a duration sends only the duration; otherwise it sends
     * the event's muted value. Example: duration "12.5" with muted "1" gives the map
     * {"duration":"12.5"}.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVoiceOrDuration(BaskVideoEvent baskVideoEvent) {
        Map map = new HashMap<>(2);
        if (baskVideoEvent == null) {
            map.put("muted", FeatureFlags.featureOneEnabled ? "1" : "0");
        } else {
            if (!TextUtils.isEmpty(baskVideoEvent.getDuration())) {
                map.put("duration", baskVideoEvent.getDuration());
                Logger.debug("DianPingFragment","大图返回到详情页 = " + (("1".equals(baskVideoEvent.getMuted())) ? "静音" : "非静音") + " duration = " + baskVideoEvent.getDuration());
            } else {
                map.put("muted", baskVideoEvent.getMuted());
                Logger.debug("DianPingFragment","大图更改为= " + (("1".equals(baskVideoEvent.getMuted())) ? "静音" : "非静音"));
            }
        }

        // The message is dropped when there is no web client or bridge yet.
        if (webViewClient != null && webViewClient.getBridge() != null) {
            webViewClient.getBridge().dispatch("peformAction", "module_detail_common", "time_muted_record", map);
        }

    }

}

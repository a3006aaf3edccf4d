/*
 * Routes bridge calls from the web page by action name. A fixed set of actions is handled
 * natively, and every other action is posted through an Observable to the webPage listener by way
 * of ActionSubscriber. Replies return to the page through BridgeMonitor.send under the callback ID
 * that came with the call. For cart calls that ID is kept in callbackId, the cart callbacks
 * receive this handler, and notifyShoppingCartResult answers to the stored ID. clientBean supplies
 * the article and share data that several actions read and some change in place. handle returns 1
 * for every action, including early exits on missing arguments.
 */
package g.l.j.s.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.core.detail_js.DetailWebViewClientBean;
import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.core.detail_js.bean.ShareOnLineBean;
import com.privinia.core.zzcache.MCacheImpl;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.HaojiaPriceHistoryBean;
import com.privinia.zzkit.bean.RedirData;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.view.ProgressDialog;

import app.account.UserAccount;
import app.binding.SocialShareBridge;
import app.cache.ApiClient;
import app.cache.CacheProvider;
import app.cache.RedirectHandler;
import app.common.AddSkuCallback;
import app.common.AddSkusCallback;
import app.common.KeplerCart;
import app.common.Logger;
import app.filter.util.AppUtils;
import app.filter.util.FeatureFlags;
import app.listener.ClickMarker;
import app.login.LoginManager;
import app.prefs.AppPreferences;
import app.router.RouterManager;
import app.router.impl.RouterService;
import app.util.JsonUtils;
import app.util.ToastUtils;
import app.webbridge.callback.JsInvokeListener;
import app.webbridge.registry.Service;
import app.webbridge.registry.ServiceRegistry;
import app.webbridge.registry.spi.Bridge;

import hybrid.bridge.BridgeMonitor;
import hybrid.bridge.handler.ModuleHandler;
import pricehistory.ui.PriceHistoryDialog;
import share.sheet.SocialFeaturesManager;
import share.sheet.ui.AlertHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JS桥接处理器：处理从JS端发来的各种Native调用。
 * 主要功能包括：
 * 1. 图片查看(open_image)：通过原生图片查看器打开，支持分享
 * 2. 晒物大图(open_image_shaiwu)：晒物图片的原生查看，支持视频
 * 3. 京东购物车(jd_shoppingcart)：京东购物车操作，支持加购、批量加购、跳转
 * 4. 价格曲线(price_curve)：展示商品历史价格
 * 5. 分享(share)：文章分享到QQ/微信等平台
 * 6. 关闭页面(close_page)：关闭当前Activity
 * 7. 密码修改(password_changed)：密码变更后登出并回到首页
 * 8. 登录回调(call_client_login)：登录成功后回调
 * 9. 本地存储(h5_sql)：H5本地存储的读写
 * 10. 点赞/踩(daily_product_zan)：读写点赞状态
 * 11. 会员点击(member_click)：跳转会员主页
 * 12. 评论分享(comments_more)：分享评论
 * 其余动作转发给webPage处理，始终返回1
 */
public class JsBridgeHandler implements ModuleHandler, ClickMarker {
    /**
     * Receives actions this class does not handle, and refresh_page after login; when it is null
     * those dispatches are skipped.
     */
    public JsInvokeListener webPage;
    public FragmentActivity activity;
    /**
     * Channel for replies to the page, addressed by a callback ID.
     */
    public BridgeMonitor bridge;
    /**
     * Article and share data for the current page; several actions read it, and its
     * ShareOnLineBean is modified in place by share, open_image and openShaiwuImage.
     */
    public DetailWebViewClientBean clientBean;
    //加车回调
    public String callbackId;

    /**
     * The FragmentActivity type is needed because price_curve shows its dialog through the support
     * fragment manager.
     */
    public JsBridgeHandler(FragmentActivity activity, DetailWebViewClientBean clientBean,
                           BridgeMonitor bridge, JsInvokeListener task) {
        this.activity = activity;
        this.bridge = bridge;
        this.clientBean = clientBean;
        this.webPage = task;
    }

    /**
     * JS桥接主入口：根据action分发到不同的处理逻辑。
     * @param module    模块标识
     * @param action    动作标识（action方法名）
     * @param args      动作参数
     * @param dataColumnId 对应JS端的回调ID
     * @return 始终返回1表示已处理
     */
    @Override
    public int handle(final String module, String action, Map<String, Object> args, String dataColumnId) {
        // Every case ends in break and reaches the shared return 1; a return 1 inside a case only
        // skips the rest of that case.
        switch (action) {
            case "share":
                // With no share_type the call is dropped; with no ShareOnLineBean the case breaks
                // out and no share sheet opens.
                if (args == null || args.get("share_type") == null) {
                    return 1;
                }
                String shareType = String.valueOf(args.get("share_type"));
                if (clientBean == null || clientBean.getShareOnLineBean() == null) {
                    break;
                }
                ShareOnLineBean mShareOnLineBean = clientBean.getShareOnLineBean();
                // Maps the page's share_type to a scene name on the shared ShareOnLineBean, e.g.
                // "weixin" becomes "wx_session"; an unknown type leaves the scene unchanged, and
                // the new scene stays on clientBean for later shares.
                switch (shareType) {
                    case "pengyouquan":
                        mShareOnLineBean.setShareScene("wx_timeline");
                        break;
                    case "weixin":
                        mShareOnLineBean.setShareScene("wx_session");
                        break;
                    case "qq":
                        mShareOnLineBean.setShareScene("qq_session");
                        break;
                    case "sina":
                        mShareOnLineBean.setShareScene("wb");
                        break;
                }
                FragmentActivity Activity;
                // The share sheet opens only while an activity is attached; its listener only
                // reacts to success.
                if ((Activity = this.activity) != null) {
                    ShareCallbackListener mListener = new ShareCallbackListener(this);
                    ContentShareBaseBean mContentShareBaseBean = UserAccount.toShareBean(mShareOnLineBean);
                    SocialFeaturesManager.getInstance().share(Activity, mContentShareBaseBean, mListener);
                }
                break;
            case "comments_more"://社区评论的分享
                try {
                    // Missing ids become empty strings.
                    String article_id = args.get("article_id") == null ? "" : String.valueOf(args.get("article_id"));
                    String channel_id = args.get("channel_id") == null ? "" : String.valueOf(args.get("channel_id"));
                    String comment_id = args.get("comment_id") == null ? "" : String.valueOf(args.get("comment_id"));
                    // The bridge from the service registry is cast to SocialShareBridge; any
                    // failure here, including the cast, is caught and only printed.
                    Bridge bridge = ServiceRegistry.getService(Service.BridgeProvider.class).getBridge();
                    ((SocialShareBridge) bridge).share(this.activity, article_id, channel_id, comment_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "member_click":
                try {
                    // A cache named cache_compat backs the helper that opens the home page of the
                    // given user_privinia_id.
                    MCacheImpl cacheManager = new MCacheImpl("cache_compat");
                    CacheProvider.UserHomeHelper homeNavigator = new CacheProvider.UserHomeHelper(cacheManager);
                    homeNavigator.navigateToUserHome((String.valueOf(args.get("user_privinia_id"))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "open_image":
                if (args == null) {
                    return 1;
                }
                // With both img_url and an image list from the page, that list is shared; with
                // only img_url, clientBean's article image list is used instead.
                if (args.get("img_url") != null && args.get("comment_platform_img_list") != null) {
                    List<String> imagesUrls = (List<String>) args.get("comment_platform_img_list");
                    String mImgUrl = String.valueOf(args.get("img_url"));
                    if (args.get("img_index") != null && imagesUrls != null) {
                        // img_index arrives as a string and picks the current image when it lies
                        // inside the list: with three URLs, "2" picks the third, while "5" keeps
                        // img_url.
                        Integer imgIndex = Integer.valueOf((String) args.get("img_index"));
                        if (imagesUrls.size() > imgIndex) {
                            mImgUrl = imagesUrls.get(imgIndex);
                        }
                    }
                    String detailType=String.valueOf(args.get("detail_type"));
                    String share_type=String.valueOf(args.get("share_type"));
                    String share_data=String.valueOf(args.get("share_data"));
                    // share_data JSON is used only for detail_type tuijian with non-empty
                    // share_data; otherwise the share_hidden value goes to shareArticle as a
                    // string.
                    if(!"tuijian".equals(detailType)||TextUtils.isEmpty(share_data)){
                        shareArticle(activity, mImgUrl, imagesUrls, String.valueOf(args.get("share_hidden")));
                    }else{
                    try {
                        // If share_data cannot be parsed, the error is logged and no image viewer
                        // opens.
                        ShareOnLineBean onLineBean=new Gson().fromJson((String)args.get("share_data"),ShareOnLineBean.class);
                        shareArticle(activity, mImgUrl, imagesUrls, onLineBean);
                    }catch (Exception e){
                        Logger.error(e.getMessage());
                    }}

                } else if (args.get("img_url") != null) {
                    String mImgUrl = String.valueOf(args.get("img_url"));
                    // Nothing opens without share data or when getuHome() is 1.
                    if (clientBean == null || clientBean.getShareOnLineBean() == null || clientBean.getuHome() == 1) {
                        return 1;
                    }
                    ArrayList<String> mImgArrayList = (ArrayList<String>) clientBean.getArticle_content_img_list();
                    // Uses the share title as the picture title when only the former is set; this
                    // changes clientBean's bean in place.
                    if (TextUtils.isEmpty(clientBean.getShareOnLineBean().getShare_pic_title())
                            && !TextUtils.isEmpty(clientBean.getShareOnLineBean().getShare_title())) {
                        clientBean.getShareOnLineBean().setShare_pic_title(clientBean.getShareOnLineBean().getShare_title());
                    }
                    UserAccount.share(activity, mImgArrayList, mImgUrl, clientBean.getArticle_title(), clientBean.getArticle_url(),
                            "",true, 2, clientBean.getShareOnLineBean().getShare_pic_title(), clientBean.getShareOnLineBean().getShare_title_other());

                }
                break;
            case "open_image_shaiwu":
                try {
                    // img_index is required; cd14, muted and duration are optional and stay 0 or
                    // an empty string when absent.
                    if (args == null || args.get("img_index") == null) {
                        return 1;
                    }
                    // Parsed from the value's text; text that is not an integer throws and is only
                    // logged by the catch below.
                    int mIndex = Integer.parseInt(args.get("img_index").toString());
                    int isVideo = 0;
                    if (args.containsKey("cd14")) {
                        isVideo = Integer.parseInt(args.get("cd14").toString());
                    }
                    String isMute="";
                    if(args.containsKey("muted")){
                        isMute=(String) args.get("muted");
                    }
                    String progess="";
                    if(args.containsKey("duration")){
                        progess=(String) args.get("duration");
                    }

                    // The page's image list is turned into ImgPlatformBean objects by a Gson round
                    // trip (serialize, then parse with JsonUtils' adapter factory registered).
                    if (args.get("comment_platform_img_list") != null) {
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new JsonUtils.SafeTypeAdapterFactory()).create();
                        List<ImgPlatformBean> imagesUrls = gson.fromJson(gson.toJson(args.get("comment_platform_img_list")), new ImgPlatformListToken(this).getType());
                        String detailType=String.valueOf(args.get("detail_type"));
                        String share_type=String.valueOf(args.get("share_type"));
                        String share_data=String.valueOf(args.get("share_data"));
                    } else {
                        // Opens the viewer on clientBean's image list with the parsed index, video
                        // flag, mute flag and progress.
                        openShaiwuImage(mIndex, isVideo, isMute,progess);
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
                break;
            case "daily_product_zan"://点赞和踩的相关
                if (args == null) {
                    return 1;
                }
                // A message, if present, is shown as a toast before type is checked.
                if (args.get("message") != null) {
                    ToastUtils.showToast(activity, (String) args.get("message"));
                }
                if (args.get("type") == null) {
                    return 1;
                }
                // storage saves btn_type under the article id in the js cache; take reads it back
                // and, when a value exists, adds it to the incoming args and sends them as the
                // reply under the same callback ID.
                if ("storage".equals(args.get("type"))) {
                    if (args.get("btn_type") != null && args.get("article_id") != null) {
                        new MCacheImpl("js").putString((String) args.get("article_id"), (String) args.get("btn_type"));
                    }
                } else if ("take".equals(args.get("type"))) {
                    if (args.get("article_id") != null) {
                        String btnType = new MCacheImpl("js").getString((String) args.get("article_id"), "");
                        if (!TextUtils.isEmpty(btnType) && bridge != null) {
                            args.put("btn_type", btnType);
                            ((BridgeMonitor) bridge).send(dataColumnId, module, action, args);
                        }
                    }
                }
                break;
            case "h5_sql":
                if (args == null) return 1;
                // name is the preference key and value is what storage writes; both are cast from
                // the map as strings.
                String key = (String) args.get("name");
                String btn_type = (String) args.get("value");
                String h5_str_type = "";
                // take replies with type, name, value and error_code: "0" if a value was found,
                // "-1" if it is empty; new_red_packet always reads as "1", so its code is always
                // "0".
                if ("take".equals(args.get("type"))) {
                    String str_value="";
                    if ("new_red_packet".equals(key)) {
                        str_value = "1";
                    }else{
                        str_value = AppPreferences.preferences.getString(key, "");
                    }
                    if (bridge != null) {
                        h5_str_type = "take";
                        Map<String, Object> params = new HashMap<>();
                        params.put("type", h5_str_type);
                        params.put("name", key);
                        params.put("value", str_value);
                        String code="-1";
                        if(!TextUtils.isEmpty(str_value)){
                            code="0";
                        }
                        params.put("error_code", code);
                        ((BridgeMonitor) bridge).send(dataColumnId, module, action, params);
                    }
                } else if ("storage".equals(args.get("type"))) {
                    // storage writes the value under the key and sends no reply.
                    AppPreferences.preferences.putString(key, btn_type);
                }
                break;
            case "jd_shoppingcart":
                String type = "";
                if (args == null) {
                    return 1;
                }
                // Stored before any branch, so the later cart result goes back to this call; each
                // new cart call replaces the previous ID.
                callbackId = dataColumnId;
                if (args.get("type") != null) {
                    type = String.valueOf(args.get("type"));
                }
                // type selects add_card (one sku), jump_card (open the cart page) or
                // add_card_batch (several skus); any other type does nothing.
                KeplerCart cart = new KeplerCart(activity);
                if (type.equals("add_card")) {
                    String skuId = "";
                    if (args.get("sku_id") != null) {
                        skuId = String.valueOf(args.get("sku_id"));
                    }
                    String article_url = "";
                    if (args.get("article_url") != null) {
                        article_url = String.valueOf(args.get("article_url"));
                    }
                    // Adding needs both sku_id and article_url; the login check's callback gets
                    // the cart, both values and this handler.
                    if (!TextUtils.isEmpty(skuId) && !TextUtils.isEmpty(article_url)) {
                        KeplerApiManager.getWebViewService().checkLoginState(
                                new AddSkuCallback(cart, skuId, article_url, this));
                    }
                } else if (type.equals("jump_card")) {
                    try {
                        cart.attachParameter = new KeplerAttachParameter();
                        // The cart page opens with a new attach parameter whose customer info is
                        // empty; a failure is only logged.
                        cart.attachParameter.setCustomerInfo("");
                        KeplerApiManager.getWebViewService().openCartWebViewPage(cart.attachParameter);
                    } catch (Exception e) {
                        Logger.debug("SHOP_LOG", "KeplerApiManager-AddOk-openCartWebViewPage-Fail:Exp=" + e.toString());
                    }
                } else if ("add_card_batch".equals(type)) {
                    // Batch values are passed on as string forms of what the page sent; sku_counts
                    // may be empty, but sku_ids and article_urls must both be present.
                    String skuIdsArrayDes = "";
                    String skuNumsArrayDes = "";
                    String skuArticles = "";
                    if (args.get("sku_ids") != null) {
                        skuIdsArrayDes = String.valueOf(args.get("sku_ids"));
                    }
                    if (args.get("sku_counts") != null) {
                        skuNumsArrayDes = String.valueOf(args.get("sku_counts"));
                    }
                    if (args.get("article_urls") != null) {
                        skuArticles = String.valueOf(args.get("article_urls"));
                    }
                    if (!TextUtils.isEmpty(skuIdsArrayDes) && !TextUtils.isEmpty(skuArticles)) {
                        KeplerApiManager.getWebViewService().checkLoginState(
                                new AddSkusCallback(cart, skuIdsArrayDes, skuNumsArrayDes, skuArticles, this));
                    }
                }
                break;
            case "close_page":
                // With no activity nothing is closed.
                if (activity == null) {
                    return 1;
                }
                activity.finish();
                break;
            case "password_changed":
                // After logout the app goes to the home route, then calls UserAccount.runLoggedIn
                // with NoopRunnable, so nothing extra runs afterwards.
                LoginManager.getInstance().logout();
                ((RouterService)RouterManager.getRouter()).build("/base/home").postcard.navigation(activity);
                UserAccount.runLoggedIn(activity, NoopRunnable.instance);
                break;
            case "call_client_login":
                // Runs on the UI thread; when runLoggedIn runs the callback, the page is asked to
                // refresh and, if redirect_data is present, the app follows that redirect.
                activity.runOnUiThread(() -> UserAccount.runLoggedIn(this.activity, () -> {
                    try {
                        if (webPage != null) {
                            webPage.dispatch("refresh_page", null, null);
                        }
                        if (args.get("redirect_data") == null) return;
                        RedirData data = JsonUtils.fromJson(c.A.g_2.b(args.get("redirect_data")), RedirData.class);
                        RedirectHandler mRedirectHandler = RedirectHandler.withParams(new RouterParams());
                        mRedirectHandler.redirect(data, activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }));
                break;
            case "price_curve":
                String clean_url = "";
                String articleId = "";
                String channel_id = "";
                String article_title = "";
                int channelId = 0;
                if (args != null) {
                    // clean_url takes priority over article_id; when the page sends neither,
                    // clientBean's article id, channel and title are used.
                    if (args.containsKey("clean_url")) {
                        clean_url = (String) args.get("clean_url");
                    } else if (args.containsKey("article_id")) { //对接过来article_id
                        articleId = (String) args.get("article_id");
                        article_title = (String) args.get("article_title");
                        channel_id = (String) args.get("channel");
                        try {
                            // A channel_id that is missing or not an integer leaves channelId at
                            // 0.
                            channelId = Integer.parseInt(String.valueOf(args.get("channel_id")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (clientBean != null && TextUtils.isEmpty(clean_url) && TextUtils.isEmpty(articleId)) {
                    articleId = clientBean.getArticle_id();
                    channelId = clientBean.getChannleId();
                    article_title = clientBean.getArticle_title();
                    channel_id = AppUtils.getChannelName(channelId);
                }
                // The request runs only when there is an article id or a clean url; both keys are
                // sent, one of them possibly empty.
                if (!TextUtils.isEmpty(articleId) || !TextUtils.isEmpty(clean_url)) {
                    Map<String, String> paramMaps = new HashMap<>();
                    paramMaps.put("article_id", articleId);
                    paramMaps.put("clean_url", clean_url);
                    ProgressDialog dialog = new ProgressDialog(this.activity);
                    dialog.show();
                    // The request runs on an io thread and its result is handled on the main
                    // thread, where the progress dialog is dismissed first on both success and
                    // error.
                    ApiClient.getInstance().request("https://union-api.deals.example/v1/cms/youhui/haojia_price_history", paramMaps, HaojiaPriceHistoryBean.class)
                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(response -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (response.isSuccess()) {
                            // A successful response with no price history data shows the same
                            // failure tip as a failed one.
                            if (response.getData() != null && response.getData().getHaojia_price_history() != null) {
                                PriceHistoryDialog mPriceHistoryDialog = new PriceHistoryDialog();
                                if (dialog != null) {
                                    mPriceHistoryDialog.showPriceHistory(response.getData().getHaojia_price_history(), this.activity.getSupportFragmentManager(), "price_curve");
                                }
                            } else {
                                AlertHelper.showMessage(this.activity, this.activity.getResources().getString(R.string.price_line_fail_tips), 14.0F);
                            }
                        } else {
                            AlertHelper.showMessage(this.activity, this.activity.getResources().getString(R.string.price_line_fail_tips), 14.0F);
                        }
                    }, error -> {
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                        // Errors are only logged, and only while the activity is set.
                        if (this.activity != null)

                            Logger.debug(this.activity.getClass().getSimpleName(), "达人发过文章 = " + error.getMessage());

                    });
                }
                break;
            default:
                // Other actions are posted through a one-item Observable subscribed on the main
                // thread, so ActionSubscriber dispatches them to webPage there; with no webPage
                // the action is dropped.
                if (webPage != null) {
                    Observable.just(true)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ActionSubscriber(JsBridgeHandler.this, action,
                                    args,dataColumnId));
                }
                break;
        }
        return 1;
    }

    //社区文章分享
    public void shareArticle(Context context, String imgUrl, List<String> mImgList, Object dataObject) {
        // A String is read as the share_hidden flag: "1" passes false and anything else true, with
        // imgUrl also in the article-link position. A ShareOnLineBean supplies the title, article
        // link and secondary title. Any other type shares nothing.
        if (dataObject instanceof String) {
            String shareHidden = (String) dataObject;
            UserAccount.share((Activity) context, mImgList, imgUrl, "", imgUrl, "", !"1".equals(shareHidden), 2, "", "");
        } else if (dataObject instanceof ShareOnLineBean) {
            ShareOnLineBean mShareOnLineBean = (ShareOnLineBean) dataObject;
            UserAccount.share((Activity) context, mImgList, imgUrl, mShareOnLineBean.getShare_title(), mShareOnLineBean.getArticle_url(), "",
                    true, 2, mShareOnLineBean.getShare_title(), mShareOnLineBean.getShare_title_other());
        }
    }

    /**
     * 图片大图
     */
    public final void openShaiwuImage(int index, int cd14, String mute,String progress) {
        // Needs a non-empty shaiwu image list on clientBean and getuHome() other than 1; otherwise
        // nothing opens.
        if (clientBean.getShaiwu_imge_list() == null || clientBean.getShaiwu_imge_list().size() <= 0) {
            return;
        }
        if (clientBean.getuHome() == 1) {
            return;
        }
        if (clientBean != null && clientBean.getShareOnLineBean() != null) {
            // Fills in the picture title and article link of the shared ShareOnLineBean from
            // clientBean before the viewer uses them, changing that bean in place.
            if (TextUtils.isEmpty(clientBean.getShareOnLineBean().getShare_pic_title()) && !TextUtils.isEmpty(clientBean.getShareOnLineBean().getShare_title())) {
                clientBean.getShareOnLineBean().setShare_pic_title(clientBean.getShareOnLineBean().getShare_title());
            }

            if (!TextUtils.isEmpty(clientBean.getArticle_url())) {
                clientBean.getShareOnLineBean().setArticle_url(clientBean.getArticle_url());
            }
        }
        float curProgress=0;
        // Only the first video item gets the playback position and mute state: mute "1" with
        // progress "12.5" gives a muted start at 12.5. Progress that cannot be parsed leaves 0. A
        // null item ends the method with nothing opened.
        for (int i = 0; i < clientBean.getShaiwu_imge_list().size(); i++) {
            ImgPlatformBean mShaiwuImageBean = clientBean.getShaiwu_imge_list().get(i);
            if (mShaiwuImageBean == null) {
                return;
            }
            if (mShaiwuImageBean.isVideo()) {//视频静音
                try {
                    curProgress = Float.parseFloat(progress);
                } catch (Exception e) {
                    Logger.error("BaskDetailFragment", e.getMessage());
                }
                mShaiwuImageBean.setDuration(curProgress);

                // featureOneEnabled is a static field, so the mute state is shared beyond this
                // handler.
                FeatureFlags.featureOneEnabled = "1".equals(mute);
                Logger.debug("BaskDetailFragment", "传给大图的状态是 = " + (FeatureFlags.featureOneEnabled ? "静音" : "非静音") + " 进度是 = " + curProgress);
                break;
            }
        }
        List<ImgPlatformBean> mImgList = clientBean.getShaiwu_imge_list();
        ShareOnLineBean mShareOnLineBean = clientBean.getShareOnLineBean();
        if ((Object) mShareOnLineBean instanceof String) {
            String mShareImgTitle = "";
            if (clientBean != null) {
                mShareImgTitle = clientBean.getArticle_id();
            }
            UserAccount.share(activity, mImgList, index, mShareImgTitle, cd14, "", mImgList.get(index).getPic_url_app(),
                    "", "1".equals(mShareOnLineBean), 2, "", "", false);
        } else if (mShareOnLineBean instanceof ShareOnLineBean) {
            String mShareImgTitle = "";
            if (clientBean != null) {
                mShareImgTitle = clientBean.getArticle_id();
            }
            UserAccount.share(activity, mImgList, index, mShareImgTitle, cd14, mShareOnLineBean.getShare_title(), mShareOnLineBean.getArticle_url(), "",
                    true, 2, mShareOnLineBean.getShare_title(), mShareOnLineBean.getShare_title_other(), false);
        } else {
            String mShareImgTitle = "";
            if (clientBean != null) {
                mShareImgTitle = clientBean.getArticle_id();
            }
            UserAccount.share(activity, mImgList, index, mShareImgTitle, cd14, "", "", "", true, 2, "", "", false);
        }
    }

    //京东，成功状态是"0"
    public void notifyShoppingCartResult(int status, String errmsg) {
        Map<String, Object> params = new HashMap<>();
        // Status 0 is sent as success "1" and any other status as "0"; errmsg is not sent. The
        // reply goes to the stored callbackId under a fixed module name, whatever module the cart
        // call came from.
        if (status == 0) {
            params.put("success", "1");
        } else {
            params.put("success", "0");
        }
        ((BridgeMonitor) bridge).send(callbackId, "module_detail_common", "jd_shoppingcart", params);
    }
}

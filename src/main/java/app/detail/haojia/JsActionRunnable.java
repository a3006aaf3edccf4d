/*
 * Carries one action name from the page's JavaScript, with its params and extra, and performs that
 * action on the detail fragment when run. Known names are handled here. Any other name is
 * forwarded to onJsCall unchanged. Several cases depend on fragment state such as article data,
 * context or activity, and return early when it is missing.
 */
package app.detail.haojia;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.util.ToastUtils;

import common.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/*
  处理js回调事件
 */
public class JsActionRunnable implements Runnable {

    public final HaojiaDetailFragment detailFragment;
    public final String action;
    /**
     * A raw map. Values are read by key and turned into text with String.valueOf before use.
     */
    public final Map params;
    public final String extra;

    public JsActionRunnable(HaojiaDetailFragment detailFragment, String action, Map params, String extra) {
        this.detailFragment = detailFragment;
        this.action = action;
        this.params = params;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (action) {
            case "webview_load_failed":
                detailFragment.showErrorPage();
                break;
            case "webview_load_finished":
                // Cancels the fragment's timer only if it is still active, then hides the skeleton
                // without the error variant of the fade.
                if (detailFragment.getTimerDisposable() != null && !detailFragment.getTimerDisposable().isDisposed()) {
                    detailFragment.getTimerDisposable().dispose();
                }
                detailFragment.setGujiaVisible(false);
                detailFragment.fadeOutGujia(false);
                Log.d("haojia_detail_tag_10.0", "js回调 隐藏骨架屏");
                break;
            case "play_video":
                // Without article data or its video_info object, shows the empty page and does not
                // check the network.
                if (detailFragment.getArticleData() == null || DensityUtil.getJsonObject(detailFragment.getArticleData(), "video_info") == null) {
                    detailFragment.showEmptyPage();
                } else {
                    Context context = detailFragment.getHostContext();
                    boolean isConnected;
                    try {
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (connectivityManager != null) {
                            // On API 23 and later, the device counts as connected only if the
                            // active network has a Wi-Fi, cellular or Ethernet transport. Older
                            // versions use NetworkInfo.isConnected. A missing service or any
                            // exception counts as offline.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                NetworkCapabilities capabilities =  connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                                isConnected = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
                            }else{
                                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                                isConnected = info != null && info.isConnected();
                            }
                        } else {
                            isConnected = false;
                        }
                    } catch (Exception e) {
                        isConnected = false;
                        e.printStackTrace();
                    }
                    if (isConnected) {
                        // onPostCreate runs only when a connection was found. Otherwise the empty
                        // page is shown.
                        detailFragment.onPostCreate();
                    } else {
                        detailFragment.showEmptyPage();
                    }
                }
                break;
            case "copy_code":
                // Needs a non-null code and a context. A numeric code such as 123 is copied as the
                // text "123".
                if (params == null || params.get("code") == null || detailFragment.getContext() == null) {
                    return;
                }
                String code = String.valueOf(params.get("code"));
                ClipboardManager clipb = (ClipboardManager) detailFragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("coupon", code);

                // The success toast appears only when the clipboard service could be obtained.
                if (clipb != null) {
                    clipb.setPrimaryClip(clipData);
                    ToastUtils.showDefaultToast(detailFragment.getContext(), "优惠码复制成功！");
                }
                break;
            case "open_vip_allowance":
                JsonObject redirectData = null;
                // Without article data, no redirect is requested at all.
                if (detailFragment.getArticleData() != null) {
                    JsonArray articleLinkList = DensityUtil.getJsonArray(detailFragment.getArticleData(),"article_link_list");
                    if (articleLinkList != null && articleLinkList.size() > 0) {
                        for (int i = 0; i < articleLinkList.size(); i++) {
                            JsonElement articleProp = articleLinkList.get(i);
                            if (articleProp.isJsonObject()) {
                                JsonObject articleObject = articleProp.getAsJsonObject();
                                String hasVipAllowance = DensityUtil.getString(articleObject,
                                        "has_vip_allowance");
                                // The loop does not break, so the last entry flagged "1" supplies
                                // the redirect data. If no entry is flagged, requestRedirect is
                                // still called with null.
                                if ("1".equals(hasVipAllowance)) {
                                    redirectData = DensityUtil.getJsonObject(articleObject,"redirect_data");
                                }
                            }
                        }
                    }
                    detailFragment.requestRedirect(redirectData);
                }
                break;
            case "open_new_user_price":
                detailFragment.requestBuy();
                break;
            case "show_new_user_price":
                ((DetailPresenterImpl) detailFragment.getPresenter()).needLogin = true;
                detailFragment.showLoginPrompt("新人价");
                break;
            case "show_batch_tips":
                if (detailFragment.getActivity() == null) {
                    return;
                }
                SharedPreferences sharedPreferences = detailFragment.getActivity().getSharedPreferences("smzdmsharepref",Context.MODE_PRIVATE);
                // The counter lives in shared preferences. The tip is sent only while it is 0, so
                // at most on the first call. The counter is still increased when the bridge is
                // absent, which means that first call uses up the one showing.
                int showBatchTipsTag = sharedPreferences.getInt("show_batch_tips_tag",0);
                if (showBatchTipsTag == 0 && detailFragment.webViewClient != null && detailFragment.webViewClient.getBridge() != null) {
                    HashMap<String, Object> tipsParams = new HashMap<>();
                    tipsParams.put("show_batch_tips", "1");
                    detailFragment.webViewClient.getBridge().dispatch("peformAction", "module_detail_haojia", "show_batch_tips", tipsParams);
                }
                showBatchTipsTag++;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("show_batch_tips_tag",showBatchTipsTag);
                editor.apply();
                break;
            case "presell_notify":
                if (params == null || detailFragment.getActivity() == null) {
                    return;
                }
                if ("1".equals(params.get("add_success"))) {
                    // 预定成功，无额外处理
                }
                break;
            case "reading_length":
                if (params == null) {
                    return;
                }
                try {
                    // content_length is parsed as a float and converted with toPx, for example
                    // "12.5" becomes 12.5 passed to toPx. Non-numeric text sets the reading length
                    // to 0. isAdded guards against using a detached fragment's context.
                    if (detailFragment.isAdded() && params.get("content_length") != null) {
                        detailFragment.setReadingLength(DensityUtil.toPx(detailFragment.getHostContext(),Float.parseFloat(String.valueOf(params.get("content_length")))));
                    }
                } catch (Exception e) {
                    detailFragment.setReadingLength(0);
                }
                try {
                    if (detailFragment.isAdded() && params.get("header_length") != null) {
                        DensityUtil.toPx(detailFragment.getHostContext(),Float.parseFloat(String.valueOf(params.get("header_length"))));
                    }
                } catch (Exception e) {
                      
                }
                break;
            default:
                // Unknown actions are handed to the fragment with the original params and extra.
                detailFragment.onJsCall(action, params, extra);
        }
    }
}

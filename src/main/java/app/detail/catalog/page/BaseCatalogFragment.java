/*
 * Base fragment for a detail page whose content runs in a web view and whose table of contents
 * comes from the page's script. Script events arrive through dispatch: "device_topbar" is answered
 * over the bridge with screen width and top bar height, "guide_list" parses the catalog and builds
 * the bottom sheet dialog, and "webview_load_finished" calls the onWebPageLoaded hook. In the
 * other direction, sendUserInfoToWeb and onItemClick run page functions by loading javascript:
 * URLs whose arguments pass through escapeJsString. onSizeChanged fades the top bar in as its
 * first argument grows, and onResume pushes user info again whenever its JSON form has changed.
 */
package app.detail.catalog.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.core.compat.common.bean.DetailPageCatalogBean;
import com.privinia.core.detail_js.DetailWebView;
import com.privinia.core.detail_js.DetailWebViewClient;

import app.filter.FilterEvents;
import app.filter.Filters;
import app.filter.Transformer;
import app.filter.util.AppUtils;
import app.webbridge.callback.JsInvokeListener;
import app.webbridge.callback.SizeListener;
import app.cache.CacheProvider;
import app.account.UserAccount;
import app.util.JsonUtils;
import app.util.ToastUtils;
import device.DeviceInfo;
import app.common.js.bridge.WebViewHelper;
import hybrid.bridge.BridgeMonitor;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class BaseCatalogFragment extends Fragment implements
        SizeListener,
        JsInvokeListener,
        CatalogDialogFragment.OnCatalogItemClickListener {

    public Filters presenter;
    public Transformer pageLoader;
    public FilterEvents helperHolder;

    public DetailWebView webView;
    public DetailWebViewClient webViewClient;

    public View topBar;
    public View titleBackground;
    public ImageView leftIcon;
    public TextView titleText;
    public ImageView rightIcon;

    /**
     * Pixel distance over which the top bar goes from transparent to opaque; it is set in
     * onCreate, so it is zero before that.
     */
    public int maxFadeDistance;

    public View contentContainer;
    public View catalogEntry;
    public CatalogDialogFragment catalogDialog;
    public List<DetailPageCatalogBean> catalogList;

    /**
     * JSON of the last user info sent to the page, compared in onResume so the same data is not
     * pushed twice.
     */
    public String userInfo;

    /**
     * Nothing in this class calls these three factories; of the matching fields only presenter is
     * read, in onResume, and none is assigned here.
     */
    public abstract FilterEvents createHelper();

    public abstract Filters createPresenter();

    public abstract Transformer createLoader();

    public String getPageName() {
        return "";
    }

    public Object getExtra() {
        return null;
    }

    /**
     * The dialog exists only after a "guide_list" event has parsed a list, so before that, or when
     * the list is empty, a toast is shown instead.
     */
    public void showCatalogDialog() {
        if (catalogDialog == null || catalogList == null || catalogList.size() == 0) {
            ToastUtils.showToast(getContext(), "暂无更多内容");
            return;
        }

        catalogDialog.show(getChildFragmentManager());
    }

    /**
     * Calls the page's sendUserInfo function with the stored JSON; escaping stops quotes or
     * backslashes in it from ending the string literal early. The URL load is also reported to the
     * analytics helper. Does nothing without a web view.
     */
    public void sendUserInfoToWeb() {
        if (webView != null) {
            String javascriptUrl = new StringBuilder().append("javascript:")
                    .append("sendUserInfo(\"")
                    .append(escapeJsString(userInfo))
                    .append("\")")
                    .toString();
            webView.loadUrl(javascriptUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webView, javascriptUrl);
        }
    }

    @Override
    public void onSizeChanged(int l, int t) {
        try {
            if (titleBackground == null || topBar == null) {
                return;
            }

            // Alpha is the first argument divided by maxFadeDistance, clamped to 1, and stays 0
            // for zero or negative values. With maxFadeDistance 300, l = 150 gives 0.5 and l = 450
            // gives 1. If maxFadeDistance is still 0, any positive l divides to infinity and ends
            // at 1.
            float alpha = 0;
            if (l > 0) {
                float f = l * 1f / maxFadeDistance;
                if (f >= 1f) {
                    alpha = 1f;
                } else {
                    alpha = f;
                }
            }
            titleBackground.setAlpha(alpha);
            topBar.setAlpha(alpha);
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Needs the fragment's context, which is available by onCreate but not at construction.
        maxFadeDistance = DeviceInfo.dimenDpToPx(getContext(), 150f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The web view is released only here, so it survives every pause and resume cycle
            // before this.
            WebViewHelper.destroy(webView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Keeps the web view's pause and resume paired with the fragment's own lifecycle.
            webView.onPause();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        if (presenter != null) {
            ((CacheProvider) presenter).createRouter();
            CacheProvider.Binder router = (CacheProvider.Binder) ((CacheProvider) presenter).createRouter();
            // Comparing JSON strings catches any change in user info between resumes; a push
            // happens only on change and only when presenter is set.
            String curUserInfo = JsonUtils.toJson(UserAccount.getUserInfo());
            //用户信息变化后通知js
            if (!TextUtils.equals(userInfo, curUserInfo)) {
                userInfo = curUserInfo;
                sendUserInfoToWeb();
            }
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    //js回调，目前有 device_topbar，guide_list，webview_load_finished
    @Override
    public void dispatch(String event, Map<String, Object> valueMap, String s) {
        try {
            // Every branch runs inside the try, so a failing JSON parse or number parse drops the
            // event instead of crashing.
            switch (event) {
                case "device_topbar":
                    // Both values are strings: width always comes from the screen, height from the
                    // measured content container when there is one, otherwise action bar plus
                    // status bar height passed through convertDensity. The map is copied into a
                    // new HashMap before it goes to the bridge.
                    Map<String, String> map = new HashMap<>();
                    map.put("width", "" + DeviceInfo.getScreenWidthDp(getContext()));
                    if (contentContainer != null) {
                        map.put("height", String.valueOf(DeviceInfo.pxToDp(getContext(), contentContainer.getMeasuredHeight())));
                    } else {
                        int result = AppUtils.getActionBarHeight(getContext()) + DeviceInfo.getStatusBarHeight(getContext());
                        map.put("height", String.valueOf(DeviceInfo.convertDensity(getContext(), result, false)));
                    }
                    if (webViewClient != null && webViewClient.getBridge() != null) {
                        BridgeMonitor jsBridge = webViewClient.getBridge();
                        // Sent only when the client has a bridge; otherwise the request gets no
                        // reply.
                        jsBridge.dispatch("peformAction", "module_detail_common", event, new HashMap<>(map));
                    }
                    break;
                case "guide_list":
                    if (valueMap != null) {
                        if (valueMap.get("list") != null) {
                            // The list arrives as already-parsed objects, so it is turned back
                            // into JSON and parsed again with CatalogListTypeToken to get typed
                            // DetailPageCatalogBean items.
                            String json = JsonUtils.toJson(valueMap.get("list"));
                            catalogList = JsonUtils.fromJsonType(json, new CatalogListTypeToken(this).getType());
                            // The dialog is built once, from the first list that parses to
                            // non-null; later events replace catalogList, which showCatalogDialog
                            // checks for emptiness.
                            if (catalogDialog == null && catalogList != null) {
                                catalogDialog = new CatalogDialogFragment(catalogList, this);
                            }
                            if (catalogEntry != null) {
                                catalogEntry.setVisibility(View.VISIBLE);
                            }
                        }
                        if (valueMap.get("content_height") != null) {
                            Integer.parseInt(valueMap.get("content_height").toString());
                        }
                    }
                    break;
                case "webview_load_finished":
                    onWebPageLoaded();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Empty hook; subclasses override it to react when the page reports "webview_load_finished".
     */
    public void onWebPageLoaded() {

    }

    @Override
    public void onItemClick(String target, String parentName, String name, String type) {
        // The sheet is dismissed first, and an empty target only closes it. Only target is used
        // here; the name and type arguments are ignored.
        if (catalogDialog != null) {
            catalogDialog.safeDismiss();
        }
        if (!TextUtils.isEmpty(target) && webView != null) {
            String javascriptUrl = String.format("javascript:scrollToModule(\"%s\")", escapeJsString(target));
            webView.loadUrl(javascriptUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webView, javascriptUrl);
        }
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Each of these lifecycle overrides calls the superclass first, then reports the event to the
     * analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}

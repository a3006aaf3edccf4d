package app.common.js.bridge;

import android.view.ViewGroup;
import android.webkit.WebView;

/** WebView housekeeping for the detail pages. */
public class WebViewHelper {

    /** Takes a page's WebView out of its parent, stops it and frees it; call once the page is gone. */
    public static void destroy(WebView webView) {
        // Detached first so the view tree lets go of it; destroy must be the last call made on it.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}

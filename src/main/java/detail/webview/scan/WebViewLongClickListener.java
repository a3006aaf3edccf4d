/*
 * Long-press listener that hands every long press to DetailWebView.handleLongPress for the wrapped
 * web view.
 */
package detail.webview.scan;

import android.view.View;

import com.privinia.core.detail_js.DetailWebView;

public class WebViewLongClickListener implements View.OnLongClickListener {
    public final DetailWebView webView;

    public WebViewLongClickListener(DetailWebView detailWebView) {
        webView = detailWebView;
    }

    @Override
    public boolean onLongClick(View v) {
        DetailWebView.handleLongPress(webView);
        // Returning false leaves the event unconsumed, so the view's own long-press handling still
        // runs.
        return false;
    }
}

/*
 * Host callbacks for view resizing, URL loading and running script in a given WebView.
 */
package app.webbridge.callback;

import android.webkit.WebView;

public interface WebViewCallback {

    void onViewSizeChanged(int width, int height);

    void loadUrl(String url);

    void evaluateScript(String script, WebView webView);

}

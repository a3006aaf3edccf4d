/*
 * Works on HybridActivity's shared state through its static accessors: the failed-URL set, the
 * line and circle progress bars and the error view. A page start adds its URL to the set and shows
 * the line bar. When the page finishes, both bars are hidden, and the error view is hidden if the
 * URL could be removed from the set. Only main-frame errors reach showLoadFailed, so a failing
 * image or script leaves the page as it is.
 */
package app.base.core.hybrid;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privinia.core.zzhybrid.HybridActivity;

/**
 * HybridActivity's page loading: links go through its handleTelLink, a page that fails shows the
 * failure page, one that loads hides it.
 */
public class HybridWebViewClient extends WebViewClient {
    public final HybridActivity activity;

    public HybridWebViewClient(HybridActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Link handling is left wholly to the activity; its result tells the WebView whether to
        // skip loading the URL itself.
        return activity.handleTelLink(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        HybridActivity.getFailedUrls(activity).add(url);
        HybridActivity.getLineProgressBar(activity).show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        HybridActivity.getLineProgressBar(activity).hide();
        HybridActivity.getCircleProgressBar(activity).hide();
        // still listed: the page loaded without an error
        if (HybridActivity.getFailedUrls(activity).remove(url) && HybridActivity.getErrorView(activity) != null) {
            HybridActivity.getErrorView(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            HybridActivity.showLoadFailed(activity, view, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
        }
    }
}

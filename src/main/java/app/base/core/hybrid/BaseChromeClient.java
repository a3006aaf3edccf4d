/*
 * Sends each progress value to the activity's line progress bar and hides the bar once loading
 * reaches 100; HybridChromeClient adds title handling on top of it.
 */
package app.base.core.hybrid;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.privinia.core.zzhybrid.HybridActivity;

/**
 * Shows a page's loading progress on HybridActivity's line indicator.
 */
public class BaseChromeClient extends WebChromeClient {
    public final HybridActivity activity;

    public BaseChromeClient(HybridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        HybridActivity.getLineProgressBar(activity).setProgress(newProgress);
        // At or above 100, not just exactly 100, the bar is hidden.
        if (newProgress >= 100) {
            HybridActivity.getLineProgressBar(activity).hide();
        }
    }
}

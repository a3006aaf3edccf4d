package app.base.core.hybrid;

import android.text.TextUtils;
import android.webkit.WebView;

import com.privinia.core.zzhybrid.HybridActivity;

/**
 * HybridActivity's chrome: progress as BaseChromeClient, and the page's own title where the
 * opener gave none.
 */
public class HybridChromeClient extends BaseChromeClient {

    public HybridChromeClient(HybridActivity activity) {
        super(activity);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A non-empty "title" extra from the opener wins; an empty page title is never applied.
        if (TextUtils.isEmpty(activity.getIntent().getStringExtra("title")) && !TextUtils.isEmpty(title)) {
            HybridActivity.updateTitle(activity, title);
        }
    }
}

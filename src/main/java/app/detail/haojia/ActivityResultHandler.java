/*
 * Routes activity results back into the deal detail fragment. Request 101 with result 128 reruns
 * link-limit handling on the loaded article data. Request 103 with result 128 reloads the detail,
 * clears needLogin and requests a redirect with no data. Any other combination is ignored.
 */
package app.detail.haojia;

import android.content.Intent;

import app.ui.result.ActivityResultListener;

/**
 * 处理页面事件
 * 活动结果等
 */
public class ActivityResultHandler implements ActivityResultListener {

    public final HaojiaDetailFragment detailFragment;

    public ActivityResultHandler(HaojiaDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            // Skipped when the article data has not loaded yet.
            if (resultCode == 128 && detailFragment.articleData != null) {
                ((DetailPresenterImpl) detailFragment.presenter).handleLinkLimit(detailFragment.articleData);
            }
        } else if (requestCode == 103 && resultCode == 128) {
            ((DetailPresenterImpl) detailFragment.presenter).requestDetail(detailFragment.goodId, detailFragment.articleHash, detailFragment.h5Hash,detailFragment.getPageSource());
            ((DetailPresenterImpl) detailFragment.presenter).needLogin = false;
            // Runs right after the reload is started, without waiting for it to finish.
            detailFragment.requestRedirect(null);
        }
    }
}

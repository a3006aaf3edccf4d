/*
 * Success callback for the detail request. When error_code is 0, it compares the hashes the page
 * was opened with against those returned, to decide whether to redraw the whole page and save the
 * response, or to load only the remaining bottom part. A non-zero error_code hides loading and
 * shows the error page. A success with no "data" object changes nothing on screen.
 */
package app.detail.haojia;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;

import common.util.DensityUtil;
import io.reactivex.functions.Consumer;

public class DetailResponseConsumer implements Consumer {
    public final DetailPresenterImpl presenter;
    public final long startTime;
    /**
     * Hash values the page was opened with; if either is empty, the page is treated as having no
     * local preload.
     */
    public final String cachedHashcode;
    public final String cachedH5Hash;

    public DetailResponseConsumer(DetailPresenterImpl presenter, long startTime,
                                  String cachedHashcode, String cachedH5Hash) {
        this.presenter = presenter;
        this.startTime = startTime;
        this.cachedHashcode = cachedHashcode;
        this.cachedH5Hash = cachedH5Hash;
    }

    @Override
    public void accept(Object obj) throws Exception {
        JsonObject response = (JsonObject) obj;
        long delta = System.currentTimeMillis() - startTime;
        DetailPresenterImpl.elapsedSince(presenter, delta);

        int errorCode = DensityUtil.getInt(response, "error_code");
        if (errorCode == 0) {
            JsonObject articleData = DensityUtil.getJsonObject(response, "data");
            if (articleData != null) {
                String returnedHashcode = DensityUtil.getString(articleData, "hashcode");
                String returnedH5Hash = DensityUtil.getString(articleData, "");
                Log.d("haojia_detail_tag_10.0", "详情页返回的hashcode = " + returnedHashcode +
                        "，详情页返回的h5Hash = " + returnedH5Hash);

                int channelId = DensityUtil.getInt(articleData, "article_channel_id");

                // Check cache status
                if (TextUtils.isEmpty(cachedHashcode) || TextUtils.isEmpty(cachedH5Hash)) {
                    // Local has no preloaded data - show all data
                    Log.d("haojia_detail_tag_10.0", "本地没有预加载数据");
                    // With either held hash empty there is nothing to compare, so the full page is
                    // drawn (top, footer, bottom) and nothing is saved.
                    presenter.view.showTopData(articleData);
                    presenter.view.showLoadingFooter();
                    presenter.view.showBottomData(articleData);
                } else if (!cachedHashcode.equals(returnedHashcode) && cachedH5Hash.equals(returnedH5Hash)) {
                    // hashcode differs - save and show the fresh data
                    ((DetailRepositoryImpl) presenter.repository).saveArticleData(response, channelId);
                    presenter.view.showTopData(articleData);
                    presenter.view.showLoadingFooter();
                    presenter.view.showBottomData(articleData);
                    Log.d("haojia_detail_tag_10.0", "hashcode值不同,只更新本篇文章的预加载数据");
                } else if (!cachedH5Hash.equals(returnedH5Hash)) {
                    // h5Hash differs - invalidate old and save new
                    ((DetailRepositoryImpl) presenter.repository).clearCache(cachedH5Hash);
                    ((DetailRepositoryImpl) presenter.repository).saveArticleData(response, channelId);
                    // The h5 hash differs, whatever the hashcode. clearCache gets the held h5
                    // hash, then the response is saved and the page redrawn.
                    presenter.view.showTopData(articleData);
                    presenter.view.showLoadingFooter();
                    presenter.view.showBottomData(articleData);
                    Log.d("haojia_detail_tag_10.0", "");
                } else {
                    // Everything up to date - only refresh bottom
                    Log.d("haojia_detail_tag_10.0", "hashcode相同且已经使用预加载数据 只加载底部数据");
                    // Both hashes match, so the preloaded top stays and only the footer and the
                    // remaining data are shown.
                    presenter.view.showLoadingFooter();
                    presenter.view.showRemainingData(articleData);
                }
            }
        } else {
            presenter.view.hideLoading();
            presenter.view.showErrorPage();
        }
    }
}

/*
 * Lets the user pick a frame of the video held by the shared VideoEditorManager and saves it as a
 * cover image. It draws seven thumbnails from the manager in a scrollable strip, plays a muted
 * preview through the shared editor, and hands timeline scrolling to CoverTimelineListener. That
 * listener is given this activity, and the static accessors at the end read and write currentTime,
 * coverTime, isPreviewing, thumbWidth and videoDuration. On "next" it takes the frame showing in
 * the preview's TextureView, cropped to the video's aspect ratio, or asks the editor for a
 * thumbnail at currentTime if that fails, then saves it and, for entry type 3, returns the file
 * path. On destroy it stops playback and, when the manager asks for it, releases the shared editor
 * and thumbnails.
 */
package com.privinia.client.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import common.util.DensityUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.view.TimeLineScrollView;
import com.privinia.zzkit.base.BaseActivity;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import app.album.video.CoverPreviewListener;
import app.album.video.CoverTimelineListener;
import app.album.video.utils.Throttler;
import app.album.video.utils.VideoEditorManager;
import app.image.request.ImageRequest;
import app.common.PathConfig;
import app.account.UserAccount;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：选择视频封面
 */
public class SelectCoverActivity extends BaseActivity implements View.OnClickListener {

    public String photoRadio;
    /**
     * Frame position used for the saved thumbnail and for resuming the preview; it starts at 1 and
     * is changed through setCurrentTime.
     */
    public long currentTime = 1;
    public long videoDuration;
    /**
     * Only type 3, which startForResult sets, makes saveCoverAndFinish return a result and close.
     */
    public int albumEnterType = 1;
    /**
     * Width of the seven-thumbnail strip in pixels, read through getThumbWidth.
     */
    public double thumbWidth;
    /**
     * Set while a cover is being saved, so repeated taps on "next" do nothing until saving ends.
     */
    public boolean isSaving = false;
    public boolean isPreviewing = false;
    /**
     * Stays -1 until setCoverTime stores a value.
     */
    public long coverTime = -1;

    public FrameLayout videoContainer;
    public TXVideoEditer videoEditor;

    public TimeLineScrollView timeLineView;
    public LinearLayout thumbContainer;
    /**
     * These views show thumbnails 0 to 6 in order.
     */
    public ImageView thumbView1, thumbView2, thumbView3, thumbView4, thumbView5, thumbView6, thumbView7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserAccount.attach(this);
        setContentView(R.layout.activity_select_cover);
        if (getIntent() != null) {
            photoRadio = getIntent().getStringExtra("photo_radio");
            if (TextUtils.isEmpty(photoRadio)) {
                // An empty or missing extra falls back to the shared default value.
                photoRadio = PathConfig.defaultPhotoRadio;
            }
            albumEnterType = getIntent().getIntExtra("album_enter_type", 1);
        }

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        timeLineView = findViewById(R.id.scroll_view);
        thumbContainer = findViewById(R.id.ll_images);
        thumbView1 = findViewById(R.id.iv_1);
        thumbView2 = findViewById(R.id.iv_2);
        thumbView3 = findViewById(R.id.iv_3);
        thumbView4 = findViewById(R.id.iv_4);
        thumbView5 = findViewById(R.id.iv_5);
        thumbView6 = findViewById(R.id.iv_6);
        thumbView7 = findViewById(R.id.iv_7);

        showThumbnails();
        TXVideoEditConstants.TXVideoInfo info = VideoEditorManager.getInstance().getVideoInfo();
        videoDuration = info.duration;
        // Seven thumbnails at 37.3dp each; at density 3 that is roughly 112 px each, so about 784
        // px in all.
        thumbWidth = DensityUtil.dp2px(this, 37.3f) * 7;
        // Half the screen width minus half of 47.3dp; for example, on a 1080 px wide screen at
        // density 3 this gives about 540 - 71 = 469 px on each side.
        int padding = getResources().getDisplayMetrics().widthPixels / 2 - DensityUtil.dp2px(this, 47.3f) / 2;
        thumbContainer.setPadding(padding, 0, padding, 0);
        timeLineView.setOnScrollChangedListener(new CoverTimelineListener(this));
        // Must run after videoDuration is set, because playback runs from 0 to that duration.
        initPlayer();
    }

    /**
     * Binds the shared editor to the video container, mutes it, attaches the preview listener and
     * plays the whole video.
     */
    public void initPlayer() {
        videoContainer = findViewById(R.id.video_view);
        videoEditor = VideoEditorManager.getInstance().editor;
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = videoContainer;
        param.renderMode = 2;
        videoEditor.setVideoVolume(0); // 关闭视频声音
        videoEditor.initWithPreview(param);
        videoEditor.setTXVideoPreviewListener(new CoverPreviewListener(this));
        videoEditor.startPlayFromTime(0, videoDuration);
    }

    /**
     * The first and last thumbnails load through ImageRequest with rounded corners, and the middle
     * five are set directly. Any exception, such as fewer than seven bitmaps, is swallowed and
     * leaves the remaining views empty.
     */
    public void showThumbnails() {
        List<Bitmap> thumbnail = VideoEditorManager.getInstance().thumbnails;
        try {
            ImageRequest.Builder builder = new ImageRequest.Builder(thumbView1);
            builder.model = thumbnail.get(0);
            builder.roundCorners(2, 5);
            builder.into(thumbView1);
            thumbView2.setImageBitmap(thumbnail.get(1));
            thumbView3.setImageBitmap(thumbnail.get(2));
            thumbView4.setImageBitmap(thumbnail.get(3));
            thumbView5.setImageBitmap(thumbnail.get(4));
            thumbView6.setImageBitmap(thumbnail.get(5));
            builder = new ImageRequest.Builder(thumbView7);
            builder.model = thumbnail.get(6);
            builder.roundCorners(2, 10);
            builder.into(thumbView7);
        } catch (Exception ignored) {
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // 防止多次快速点击
        if (Throttler.isThrottled(this, 800L)) {
            // Taps within 800 ms of the previous one are still tracked but otherwise ignored.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_next) {
            // Ignores "next" while a save, possibly still waiting on the async thumbnail, is in
            // progress.
            if (isSaving) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            showLoading();

            isSaving = true;
            List<Long> timeList = new ArrayList<>();
            timeList.add(currentTime);
            Bitmap currentCoverBitmap = null;
            TXVideoEditConstants.TXVideoInfo txVideoInfo = VideoEditorManager.getInstance().getVideoInfo();
            // First choice is the frame currently drawn in the container's first child, if that
            // child is a TextureView.
            if (videoContainer != null && videoContainer.getChildCount() != 0) {
                View textureViewFrame = videoContainer.getChildAt(0);
                if (textureViewFrame instanceof TextureView) {
                    Bitmap sourceBitmap = ((TextureView) textureViewFrame).getBitmap();
                    // Multiplying by 1.0f avoids integer division; a 720x1280 video gives 720 /
                    // 1280.0 = 0.5625 rather than 0.
                    float originDurationRatio = txVideoInfo.width / (txVideoInfo.height * 1.0f);
                    currentCoverBitmap = DensityUtil.cropBitmap(sourceBitmap, originDurationRatio);
                }
            }
            if (currentCoverBitmap != null) {
                saveCoverAndFinish(currentCoverBitmap);
                hideLoading();
                // The saving flag is cleared at once, because this path is synchronous.
                isSaving = false;
            } else {
                // Otherwise the editor renders the frame at currentTime at the source size; the
                // flag is cleared in the callback even when no bitmap comes back, so the user can
                // try again.
                videoEditor.getThumbnail(timeList, txVideoInfo.width, txVideoInfo.height, false, (i, l, bitmap) -> {
                    if (bitmap != null) {
                        saveCoverAndFinish(bitmap);
                    }
                    hideLoading();
                    isSaving = false;
                });
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * If saving the file yields no path, a warning is shown and the screen stays open. Only entry
     * type 3 adds the path as "video_cover" to the launching intent, returns that intent as the
     * result and closes.
     */
    public final void saveCoverAndFinish(Bitmap coverBitmap) {
        String coverPath = DensityUtil.saveBitmap(coverBitmap);
        if (TextUtils.isEmpty(coverPath)) {
            ToastUtils.showWarningToast(SelectCoverActivity.this, "存储封面图片失败");
            return;
        }
        if (albumEnterType == 3) {
            getIntent().putExtra("video_cover", coverPath);
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 结束预览，释放资源
        if (videoEditor != null) {
            // Stops this screen's own preview first.
            videoEditor.stopPlay();
        }
        // When the manager asks for release, the shared editor loses its listener, is released and
        // cleared, and the shared thumbnail list is emptied.
        if (VideoEditorManager.getInstance().needRelease) {
            VideoEditorManager manager = VideoEditorManager.getInstance();
            TXVideoEditer editor = manager.editor;
            if (editor != null) {
                editor.stopPlay();
                manager.editor.setTXVideoPreviewListener(null);
                manager.editor.release();
                manager.editor = null;
            }
            manager.thumbnails.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 回到页面时从当前选中的时间点继续预览
        if (videoEditor != null && isPreviewing) {
            // Seeks only while isPreviewing is set, which happens only through setPreviewing.
            videoEditor.previewAtTime(currentTime);
        }
    }

    public static void startForResult(Activity activity, String photoRadio, int requestCode) {
        Intent intent = new Intent(activity, SelectCoverActivity.class);
        intent.putExtra("photo_radio", photoRadio);
        // Entry type 3 is the only value for which saveCoverAndFinish sets a result.
        intent.putExtra("album_enter_type", 3);
        activity.startActivityForResult(intent, requestCode);
    }

    public static double getThumbWidth(SelectCoverActivity activity) {
        return activity.thumbWidth;
    }

    public static long getCurrentTime(SelectCoverActivity activity) {
        return activity.currentTime;
    }

    /**
     * Each setter stores the value and returns it unchanged.
     */
    public static long setCurrentTime(SelectCoverActivity activity, long currentTime) {
        activity.currentTime = currentTime;
        return currentTime;
    }

    public static long getDuration(SelectCoverActivity activity) {
        return activity.videoDuration;
    }

    public static long setCoverTime(SelectCoverActivity activity, long coverTime) {
        activity.coverTime = coverTime;
        return coverTime;
    }

    public static long getCoverTime(SelectCoverActivity activity) {
        return activity.coverTime;
    }

    public static boolean setPreviewing(SelectCoverActivity activity, boolean previewing) {
        activity.isPreviewing = previewing;
        return activity.isPreviewing;
    }
}

/*
 * Lets the user review, reorder, resize and delete the media of a post before publishing. The list
 * arrives as JSON in the launching intent, and a video, when present, is kept at index 0 of
 * photoList. The video is shown in its own tile above a horizontal RecyclerView whose adapter
 * holds only the photos, so handlers shift indices by one whenever the first item is a video.
 * Selecting an item runs updatePreview, which shows either the GPUImageView or the looping Tencent
 * player. The album, cover and resize screens report back through onActivityResult with request
 * codes 1, 2 and 3. Next serialises the list and either posts it on EventBus or opens the publish
 * screen.
 */
package com.privinia.client.android.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.DensityUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.dialog.BaskMediaDeleteDialog;
import com.privinia.client.android.editor.view.CoverGuide;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.base.BaseActivity;
import com.privinia.zzkit.bean.PhotoInfo;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.album.video.DiscardEditListener;
import app.album.video.EditActivityPhotoListType;
import app.album.video.EditActivityPhotoListType2;
import app.album.video.PhotoDragCallback;
import app.bask.adapter.MediaEditAdapter;
import app.bask.data.EmptyData;
import app.bask.data.TextCount;
import app.bask.editor.SingleVideoProcessDialog;
import app.common.PathConfig;
import app.dialog.task.DialogConfig;
import app.util.JsonUtils;
import app.util.ToastUtils;
import app.image.request.ImageRequest;

import app.base.common.util.StringUtils;
import app.prefs.AppPreferences;
import app.account.UserAccount;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Receives selection, delete, edit-mode and edit-request callbacks from MediaEditAdapter, and
 * handles its own clicks for back, next, cover, resize and the guide overlay.
 */
public class BaskMediaEditActivity extends BaseActivity implements View.OnClickListener, MediaEditAdapter.OnMediaEditListener {

    public RecyclerView mediaList;
    public ImageView videoCover;
    public ImageView playButton;
    public ConstraintLayout videoLayout;
    public FrameLayout reviewLayout;
    public FrameLayout imageArea;
    public View videoBorder;
    public TextView pageNumText;
    /**
     * Full ordered media list, with the video (if any) at index 0 and still-importing items
     * removed in onCreate; the adapter works on a copy without the video.
     */
    public ArrayList<PhotoInfo> photoList;
    /**
     * Set by setupMediaList from aspectRatio or from the first item's size, alongside ratioWidth.
     */
    public int ratioHeight;
    public int ratioWidth;
    /**
     * Stored as "w:h", used as the preview layout's dimensionRatio, and passed to the cover and
     * resize screens.
     */
    public String aspectRatio;
    public MediaEditAdapter mediaAdapter;
    public ImageView videoDeleteButton;
    public String topicId;
    public String baskResponse;
    // 当前选中的媒体的序号
    public int currentPosition;
    /**
     * 1 hides the back button and ignores back presses; any nonzero value makes Next post the
     * result on EventBus instead of opening the publish screen.
     */
    public int enterType;
    // 是否已包含视频
    public boolean hasVideo;
    // 拖拽删除模式
    public boolean dragMode = false;
    /**
     * Set by every result, deletion or order change; when true, a back press asks before
     * discarding.
     */
    public boolean edited;

    // 传入的原始列表
    public ArrayList<PhotoInfo> originalPhotoList;
    public CoverGuide coverGuide;
    /**
     * Five-second timer that hides the guide; it is disposed before re-arming and when the guide
     * is tapped.
     */
    public Disposable timerDisposable;
    public Vibrator vibrator;

    /**
     * Returns true only when drag mode was actually on, so touch listeners and onEditModeChanged
     * can consume the event instead of acting on it.
     */
    public final boolean exitDragMode() {
        if (dragMode) {
            dragMode = false;
            videoDeleteButton.setVisibility(View.GONE);
            mediaAdapter.setEditable(false);
            return true;
        }
        return false;
    }

    /**
     * Items whose photo path was empty at launch; they stay out of photoList and are put back on
     * Next.
     */
    public final List<PhotoInfo> pendingPhotos = new ArrayList<>();
    /**
     * The video item, or null when there is no video or it was deleted; playback and cover loading
     * do nothing while it is null.
     */
    public PhotoInfo currentPhoto;
    public GPUImageView imageView;
    public TXCloudVideoView videoView;
    public TXVodPlayer vodPlayer;
    public TextView selectCoverButton;
    public Group photoGroup;
    public Group videoGroup;
    public TextView resizeButton;
    /**
     * Count passed in as has_count; it is added to the photo total when checking the 20-photo
     * limit and when opening the album.
     */
    public int existingCount;
    public Group guideGroup;
    /**
     * The drag callback reaches this activity's list, adapter and index through the static
     * accessors at the end of the class.
     */
    public ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new PhotoDragCallback(this));

    /**
     * Expects currentPosition to be a valid index into photoList; the counter is 1-based, so index
     * 2 of five items shows "3/5".
     */
    public final void updatePreview() {
        pageNumText.setText(String.format("%s/%s", currentPosition + 1, photoList.size()));
        // 播放当前视频
        if (photoList.get(currentPosition).isVideo()) {
            videoView.setVisibility(View.VISIBLE);
            imageArea.setVisibility(View.GONE);
            startVideoPlayback();
        } else {
            //现实当前图片
            videoView.setVisibility(View.GONE);
            imageArea.setVisibility(View.VISIBLE);
            try {
                // Stops the looping video when moving to a photo so it does not keep playing
                // behind the image.
                if (vodPlayer != null && vodPlayer.isPlaying()) {
                    vodPlayer.stopPlay(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PhotoInfo photoInfo = photoList.get(currentPosition);
            // A plain GPUImageFilter is set first so a filter left from an earlier image is not
            // applied to this one.
            imageView.setFilter(new GPUImageFilter());
            imageView.setImage(new File(DensityUtil.getDisplayPath(photoInfo)));
        }
        //控制按钮的显示隐藏
        if (photoList.get(currentPosition).isVideo()) {
            photoGroup.setVisibility(View.GONE);
            videoGroup.setVisibility(View.VISIBLE);
        } else {
            photoGroup.setVisibility(View.VISIBLE);
            videoGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Plays only while the video slot (index 0) is selected and a video exists. The first call
     * creates a looping player bound to videoView; later calls restart it only if it is stopped.
     * It is called from updatePreview and onResume.
     */
    public final void startVideoPlayback() {
        if (currentPosition != 0) return;
        if (currentPhoto == null) return;
        if (vodPlayer == null) {
            vodPlayer = new TXVodPlayer(this);
            vodPlayer.setRenderMode(1);
            vodPlayer.setPlayerView(videoView);
            vodPlayer.setLoop(true);
            // Media paths are stored relative to PathConfig.cacheDir.
            String url = PathConfig.cacheDir + File.separator + currentPhoto.getPhotoPath();
            vodPlayer.startPlay(url);
        } else if (!vodPlayer.isPlaying()) {
            String url = PathConfig.cacheDir + File.separator + currentPhoto.getPhotoPath();
            vodPlayer.startPlay(url);
        }
    }

    /**
     * Shows a one-time drag guide that highlights the video tile and the photo strip. It is posted
     * 200 ms later so the views have been laid out before their positions are read.
     */
    public final void showCoverGuide() {
        int w = DensityUtil.dp2px(this, 45.0F);
        int t = DensityUtil.dp2px(this, 15.0F);
        int d = DensityUtil.dp2px(this, 92.0F);
        mediaList.postDelayed(() -> {
            // Passes when there are at least two items and the preference flag is unset. The flag
            // is written before the guide is drawn, so the guide is shown at most once per
            // preference store.
            if (photoList != null
                    && !photoList.isEmpty()
                    && (photoList.get(0).isVideo() && photoList.size() > 1 || photoList.size() > 1)
                    && !AppPreferences.preferences.getBoolean("is_bask_drag_edit", false)) {
                AppPreferences.preferences.putBoolean("is_bask_drag_edit", true);
            } else {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) mediaList.getLayoutManager();
            if (layoutManager != null) {
                // Both highlight boxes start at the bottom edge of view_cover_top and are 45 dp
                // tall.
                int top = findViewById(R.id.view_cover_top).getBottom();
                coverGuide.setRectFTop(top);
                if (photoList.get(0).isVideo()) {

                    // The video box is a 45 dp square, 15 dp from the left edge.
                    RectF rectF = new RectF(t, top, t + w, top + w);
                    coverGuide.setVideoRectF(rectF);
                }
                // The right edge defaults to the display's heightPixels value. It is replaced by
                // the on-screen left x of the last adapter item when that view is attached.
                int right = getResources().getDisplayMetrics().heightPixels;
                View end = layoutManager.findViewByPosition(mediaAdapter.getItemCount() - 1);
                if (end != null) {
                    int[] pos = new int[2];
                    end.getLocationOnScreen(pos);
                    right = pos[0];
                }
                // The photo box spans from 92 dp to that right edge.
                RectF rectF = new RectF(d, top, right, top + w);
                coverGuide.setImageRectF(rectF);
                coverGuide.setVisibility(View.VISIBLE);
                guideGroup.setVisibility(View.VISIBLE);
                // Cancels an earlier timer so it cannot hide a guide that was shown again.
                if (timerDisposable != null && !timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                }
                timerDisposable = Observable.timer(5, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            // Hiding is wrapped in try/catch so a timer firing after the views are
                            // gone is ignored.
                            try {
                                coverGuide.setVisibility(View.GONE);
                                guideGroup.setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                        });
            }
        }, 200);
    }

    /**
     * Uses the chosen cover if one is set and the video file itself otherwise. Either path is
     * resolved under cacheDir and loaded with a placeholder and rounded corners.
     */
    public final void loadCoverImage() {
        if (currentPhoto == null) return;
        ImageRequest.Builder builder = new ImageRequest.Builder(this);
        builder.model = new File(
                PathConfig.cacheDir, TextUtils.isEmpty(currentPhoto.getVideoCover())
                ? currentPhoto.getPhotoPath()
                : currentPhoto.getVideoCover()
        );
        builder.placeholderDrawable = R.drawable.loading_image_default;
        builder.roundCorners(2);
        builder.into(videoCover);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result: new items arrive as JSON under selectedPhotos; an empty or unparsable list
        // leaves everything unchanged.
        if (requestCode == 1) {
            // 返回添加图片
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            if (!bundle.containsKey("selectedPhotos")) return;
            String photos = bundle.getString("selectedPhotos");
            try {
                ArrayList<PhotoInfo> photoInfos = new Gson()
                        .fromJson(photos, new EditActivityPhotoListType2(this).getType());
                if (photoInfos == null || photoInfos.isEmpty()) return;
                edited = true;
                //如果有视频，需要将视频放在第一个
                int videoIndex = -1;
                for (int i = 0; i < photoInfos.size(); i++) {
                    if (photoInfos.get(i).isVideo()) {
                        videoIndex = i;
                        break;
                    }
                }
                if (videoIndex > -1) {
                    photoList.add(0, photoInfos.remove(videoIndex));
                    currentPosition = 0;
                } else {
                    currentPosition = photoList.size();
                }
                photoList.addAll(photoInfos);
                // Rebuilds the adapter without recomputing the aspect ratio, then offers the guide
                // again now that more items may exist.
                setupMediaList(false);
                showCoverGuide();
            } catch (Exception e) {
            }

        } else if (requestCode == 2) {
            // 封面选择
            if (resultCode == RESULT_OK) {
                // Cover result: the path from video_cover is saved on the video item and the tile
                // is reloaded.
                edited = true;
                String videoCover = data.getStringExtra("video_cover");
                if (currentPhoto != null) currentPhoto.setVideoCover(videoCover);
                loadCoverImage();
            }
        } else if (requestCode == 3) {
            // 调整返回
            if (data == null) return;
            edited = true;

            String resizePath = data.getStringExtra("resize_path");
            photoList.get(currentPosition).setNewPhotoPath(resizePath);
            // 重置滤镜
            photoList.get(currentPosition).setFilterIndex(0);
            photoList.get(currentPosition).setFilterPhotoPath(null);
            // Converts to an adapter index: with [video, A, B] and currentPosition 2, adapter item
            // 1 is refreshed.
            mediaAdapter.notifyItemChanged(photoList.get(0).isVideo() ? currentPosition - 1 : currentPosition);
            updatePreview();
        }
    }

    @Override
    public void onBackPressed() {
        if (enterType == 1) {
            // 该入口不可返回
            return;
        }
        // Unedited screens exit at once; edited ones show a confirm dialog whose buttons are
        // handled by DiscardEditListener.
        if (edited) {
            // 弹出确认对话框
            DialogConfig config = new DialogConfig(this);
            List<String> buttons = Arrays.asList("放弃", "继续编辑");
            DiscardEditListener editListener = new DiscardEditListener(this);
            ConfirmDialogView dialogView = StringUtils.createConfirmDialog(this, 0, "", "都已经编辑好了，确定放弃么", null);
            dialogView.setButtons(buttons);
            dialogView.setPopupInfo(config);
            dialogView.setListener(editListener);
            dialogView.show();
        } else {
            // 直接退出
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_next) {
            // The first Next saves this screen's ratio into the shared
            // PathConfig.cachedAspectRatio, which onCreate reads, so later screens start with the
            // same ratio.
            if (TextUtils.isEmpty(PathConfig.cachedAspectRatio)) {
                PathConfig.cachedAspectRatio = aspectRatio;
            }
            // Still-importing items go back in before serialising, after the video if there is
            // one: [video, A, B] with pending [P] becomes [video, P, A, B].
            if (pendingPhotos.size() > 0) {
                if (photoList.get(0).isVideo()) {
                    photoList.addAll(1, pendingPhotos);
                } else {
                    photoList.addAll(0, pendingPhotos);
                }
            }
            String photos = JsonUtils.toJson(photoList);
            // Both branches hand over the same JSON and then finish this screen.
            if (enterType != 0) {
                EventBus.getDefault().post(new EmptyData());
                EventBus.getDefault().post(new TextCount(photos, enterType));
                finish();
            } else {
                BaskPublishActivity.start(this, photos, topicId, baskResponse);
                finish();
            }

        } else if (view.getId() == R.id.action_select_cover) {
            // The video goes through a processing dialog first; only when that dialog reports done
            // does the cover picker open with request code 2.
            SingleVideoProcessDialog processDialog = SingleVideoProcessDialog.newInstance(currentPhoto);
            processDialog.setOnProcessDoneListener(() ->
                    SelectCoverActivity.startForResult(this, aspectRatio, 2));
            processDialog.show(getSupportFragmentManager(), "video_import");
        } else if (view.getId() == R.id.action_resize) {
            // Opens the resize screen with request code 3, passing the current item's photoPath
            // and the shared ratio.
            String filePath = photoList.get(currentPosition).getPhotoPath();
            BaskMediaResizeActivity.startForResult(this, filePath, aspectRatio, 3);
        } else if (view.getId() == R.id.cv_guide) {
            // Tapping the guide cancels its timer and hides it at once.
            try {
                if (timerDisposable != null && !timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                }
                coverGuide.setVisibility(View.GONE);
                guideGroup.setVisibility(View.GONE);

            } catch (Exception e) {
            }
        }
        // Every click is reported to the Sensors Data tracker, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserAccount.setStatusBarColor(this, android.R.color.transparent);
        setContentView(R.layout.activity_bask_media_edit);

        String photos = getIntent().getStringExtra("selectedPhotos");
        try {
            // A syntax error yields an empty list; the guard below also covers a missing extra.
            photoList = new Gson().fromJson(photos, new EditActivityPhotoListType(this).getType());
        } catch (JsonSyntaxException e) {
            photoList = new ArrayList<>();
        }
        topicId = getIntent().getStringExtra("topic_id");
        baskResponse = getIntent().getStringExtra("bask_response");
        currentPosition = getIntent().getIntExtra("current_position", 0);
        enterType = getIntent().getIntExtra("enter_type", 0);
        hasVideo = getIntent().getBooleanExtra("has_video", false);
        existingCount = getIntent().getIntExtra("has_count", 0);
        // An empty cached ratio makes setupMediaList derive one from the first item.
        aspectRatio = PathConfig.cachedAspectRatio;
        if (photoList != null && !photoList.isEmpty()) {
            // Copied first so pending items can be detected while photoList is being trimmed.
            originalPhotoList = new ArrayList<>(photoList);
            // 路径为空的是仍在导入中的媒体
            for (int i = 0; i < originalPhotoList.size(); i++) {
                if (TextUtils.isEmpty(originalPhotoList.get(i).getPhotoPath())) {
                    pendingPhotos.add(originalPhotoList.get(i));
                }
            }
            if (!pendingPhotos.isEmpty()) {
                // 有未完善的图片（正在导入）
                for (int i = photoList.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(photoList.get(i).getPhotoPath())) {
                        photoList.remove(photoList.get(i));
                    }
                }
            }
            // 默认选中位置向前移动正在导入的数量
            if (originalPhotoList.get(0).isVideo()) {
                if (TextUtils.isEmpty(originalPhotoList.get(0).getPhotoPath())) {
                    currentPosition = currentPosition - pendingPhotos.size() + 1;
                } else {
                    currentPosition = currentPosition - pendingPhotos.size();
                }
            } else {
                currentPosition = currentPosition - pendingPhotos.size();
            }
        }
        // Exposed to the drag code through getVibrator.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        View back = findViewById(R.id.iv_back);
        // INVISIBLE keeps the button's space in the layout while hiding it for entry type 1.
        if (enterType == 1) {
            back.setVisibility(View.INVISIBLE);
        } else {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(this);
        }
        findViewById(R.id.tv_next).setOnClickListener(this);
        pageNumText = findViewById(R.id.tv_page_num);
        mediaList = findViewById(R.id.recycle_media_list);

        itemTouchHelper.attachToRecyclerView(mediaList);
        //设置布局管理器
        mediaList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        videoLayout = findViewById(R.id.ctl_video);
        videoCover = findViewById(R.id.img_video);
        playButton = findViewById(R.id.iv_play);
        videoBorder = findViewById(R.id.v_border);
        videoDeleteButton = findViewById(R.id.iv_video_delete);
        reviewLayout = findViewById(R.id.fl_review);
        imageArea = findViewById(R.id.fl_img_area);
        imageView = findViewById(R.id.img);
        videoView = findViewById(R.id.video_view);
        selectCoverButton = findViewById(R.id.action_select_cover);
        photoGroup = findViewById(R.id.group_photo);
        videoGroup = findViewById(R.id.group_video);
        resizeButton = findViewById(R.id.action_resize);
        guideGroup = findViewById(R.id.group_guide);
        selectCoverButton.setOnClickListener(this);
        resizeButton.setOnClickListener(this);
        coverGuide = findViewById(R.id.cv_guide);
        View coverTop = findViewById(R.id.view_cover_top);
        // 空闲区域点击退出拖动模式
        coverTop.setOnTouchListener((v, event) -> {
            if (dragMode) {
                exitDragMode();
                return true;
            }
            return false;
        });
        View coverBottom = findViewById(R.id.view_cover_bottom);
        // Returns exitDragMode's result, so the touch is consumed only when drag mode was on.
        coverBottom.setOnTouchListener((v, event) -> exitDragMode());
        // In drag mode, a press to the right of the last item's right edge ends drag mode. The
        // listener always returns false, so the RecyclerView still gets the touch for scrolling
        // and dragging.
        mediaList.setOnTouchListener((v, event) -> {
            if (dragMode && event.getAction() == MotionEvent.ACTION_DOWN) {
                float x = event.getX();
                LinearLayoutManager layoutManager = (LinearLayoutManager) mediaList.getLayoutManager();
                if (layoutManager == null) {
                    return false;
                }
                View end = layoutManager.findViewByPosition(mediaAdapter.getItemCount() - 1);
                if (end == null) {
                    return false;
                }
                if (x > end.getRight()) {
                    exitDragMode();
                }

            }
            return false;
        });
        // Runs before setupMediaList, but its delayed runnable runs later on the main thread,
        // after mediaAdapter, which it reads, has been created.
        showCoverGuide();
        coverGuide.setOnClickListener(this);
        setupMediaList(true);

        DensityUtil.dp2px(this, 151.0F);
        DensityUtil.dp2px(this, 42.0F);

    }

    /**
     * Stops the player and releases the video view when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            try {
                if (vodPlayer != null) {
                    vodPlayer.stopPlay(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startVideoPlayback();
    }

    /**
     * Stops playback only while the video is selected and playing; onResume restarts it through
     * startVideoPlayback.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (currentPosition != 0) return;
        if (vodPlayer == null || !vodPlayer.isPlaying()) return;
        try {
            vodPlayer.stopPlay(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drag mode needs at least two items; the video delete badge is shown only when a video is
     * first.
     */
    @Override
    public void onEditRequested() {
        if (photoList != null && photoList.size() > 1) {
            dragMode = true;
            mediaAdapter.setEditable(true);
            if (photoList.get(0).isVideo()) {
                videoDeleteButton.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * resetRatio is true only from onCreate; album results rebuild the list with the ratio
     * unchanged.
     */
    public final void setupMediaList(boolean resetRatio) {
        if (resetRatio) {
            if (!TextUtils.isEmpty(aspectRatio)) {
                // A cached ratio such as "3:4" gives width 3 and height 4.
                ratioWidth = Integer.parseInt(aspectRatio.split(":")[0]);
                ratioHeight = Integer.parseInt(aspectRatio.split(":")[1]);
            } else {
                PhotoInfo firstPhoto = photoList.get(0);
                // Examples: 4000x3000 gives 1.33, clamped to 4:3; 1080x1920 gives 0.56, clamped to
                // 3:4; 1000x1100 gives 0.91 and stays "1000:1100".
                double ratio = ((double) firstPhoto.getWidth()) / firstPhoto.getHeight();
                if (ratio >= 4.0 / 3) {
                    // 过宽裁剪比例控制
                    ratioWidth = 4;
                    ratioHeight = 3;
                } else if (ratio <= 0.75) {
                    // 过窄
                    ratioWidth = 3;
                    ratioHeight = 4;
                } else {
                    // 使用原比例
                    ratioWidth = firstPhoto.getWidth();
                    ratioHeight = firstPhoto.getHeight();
                }
                aspectRatio = ratioWidth + ":" + ratioHeight;
            }
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) reviewLayout.getLayoutParams();
            params.dimensionRatio = aspectRatio;
            // The preview frame takes its height from its width through this ratio string.
            params.validate();
        }
        // A fresh adapter is created on every call, so the selection and items below must be set
        // again.
        mediaAdapter = new MediaEditAdapter(this);
        mediaAdapter.listener = this;
        mediaList.setAdapter(mediaAdapter);
        PhotoInfo videoInfo = photoList.get(0);
        // 将视频图片拆开列表
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        photos.addAll(
                photoList.subList(videoInfo.isVideo() ? 1 : 0, photoList.size()));
        // 列表中的选中序号不含视频
        int pos = videoInfo.isVideo() ? currentPosition - 1 : currentPosition;
        mediaAdapter.selectedPosition = pos;
        mediaAdapter.photos = photos;
        mediaAdapter.notifyDataSetChanged();
        // Scrolling is skipped for the first item and for the video, which maps to -1.
        if (pos > 0) {
            mediaList.getLayoutManager().scrollToPosition(pos);
        }
        if (videoInfo.isVideo()) {
            currentPhoto = videoInfo;
            loadCoverImage();
            playButton.setVisibility(View.VISIBLE);
            videoBorder.setVisibility(
                    (currentPosition == 0) ? View.VISIBLE : View.GONE
            );
            // In drag mode the tile offers deletion; otherwise it selects the video or, once the
            // video is gone, opens the album in video mode.
            videoLayout.setOnClickListener(v -> {
                if (dragMode && photoList.get(0).isVideo()) {
                   BaskMediaDeleteDialog deleteDialog = new BaskMediaDeleteDialog(this, R.style.common_dialog);
                   deleteDialog.setConfirmListener(() -> {
                        edited = true;
                        // Removing the video shifts the photos down by one, so adapter item 0 and
                        // currentPosition 0 now point at the same photo.
                        photoList.remove(0);
                        currentPhoto = null;
                        mediaAdapter.setSelectedPosition(0);
                        // With a single item left there is nothing to reorder, so editing is
                        // turned off.
                        if (photoList.size() == 1) mediaAdapter.setEditable(false);
                        currentPosition = 0;
                        playButton.setVisibility(View.GONE);
                        videoBorder.setVisibility(View.GONE);
                        videoDeleteButton.setVisibility(View.GONE);
                        videoCover.setImageResource(R.drawable.icon_bask_add_video);
                    });
                } else {
                    if (!photoList.get(0).isVideo()) {
                        onEditModeChanged(true);
                    } else if (currentPosition != 0) {
                        // Reselects the video through the same path as an adapter tap; videoInfo
                        // is the item captured when this listener was set.
                        currentPosition = 0;
                        videoBorder.setVisibility(View.VISIBLE);
                        onPhotoSelected(videoInfo, 0);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // A long press enters drag mode only with two or more items and a video still in
            // front; it is always consumed.
            videoLayout.setOnLongClickListener(v -> {
                if (photoList != null && photoList.size() > 1) {
                    if (photoList.get(0).isVideo() && !dragMode) {
                        dragMode = true;
                        videoDeleteButton.setVisibility(View.VISIBLE);
                        mediaAdapter.setEditable(true);
                    }
                }
                return true;
            });
        } else {
            // No video: the tile shows an add icon and opens the album in video mode.
            playButton.setVisibility(View.GONE);
            videoBorder.setVisibility(View.GONE);
            videoCover.setImageResource(R.drawable.icon_bask_add_video);
            videoLayout.setOnClickListener(v -> {
                onEditModeChanged(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        updatePreview();
        DensityUtil.dp2px(this, 45.0F);

    }

    @Override
    public void onPhotoSelected(PhotoInfo photoInfo, int position) {
        if (photoInfo.isVideo()) {
            // 取消图片列表的选中状态
            currentPosition = position;
            int pre = mediaAdapter.selectedPosition;
            mediaAdapter.selectedPosition = -1;
            if (pre >= 0) {
                mediaAdapter.notifyItemChanged(pre);
            }
        } else {
            // 取消视频选择
            if (currentPosition == 0) {
                videoBorder.setVisibility(View.GONE);
            }
            currentPosition = photoList.get(0).isVideo() ? position + 1 : position;
        }
        updatePreview();
    }

    @Override
    public void onEditModeChanged(boolean isVideoMode) {
        if (exitDragMode()) return;
        // 当前是否已存在视频
        boolean exist = false;
        if (photoList.size() > 0) {
            for (PhotoInfo info : photoList) {
                if (info.isVideo()) {
                    exist = true;
                    break;
                }
            }
        }
        // 是否导入时已经包含了视频
        boolean firstHasVideo = false;
        if (!pendingPhotos.isEmpty()) {
            firstHasVideo = pendingPhotos.get(0).isVideo();
        }
        // A video counts as present if one is in the list, was flagged by the caller, or is the
        // first pending item.
        boolean videoFeedBack = exist || hasVideo || firstHasVideo;
        if (isVideoMode) {
            if (videoFeedBack) {
                ToastUtils.showWarningToast(this, "最多选择1个视频");
                return;
            }
        } else {
            int count = photoList.size() + existingCount;
            // The limit is 20 photos, raised to 21 when a video is counted in the total. For
            // example, 15 listed, 3 existing and 2 pending make 20, which is rejected when there
            // is no video.
            if (count + pendingPhotos.size() >= (videoFeedBack ? 21 : 20)) {
                ToastUtils.showWarningToast(this, "最多选择20张照片");
                return;
            }
        }
        // Opens the album with request code 1, mode 3 for video and 2 for photos, passing the
        // current total so it can cap the picks.
        BaskAlbumActivity.startForResult(this, 1,
                topicId,
                baskResponse,
                isVideoMode ? 3 : 2,
                2, pendingPhotos.size() + photoList.size() + existingCount, videoFeedBack);
    }

    @Override
    public void onPhotoDelete(int position) {
        BaskMediaDeleteDialog dialog = new BaskMediaDeleteDialog(this, R.style.common_dialog);
        dialog.setConfirmListener(() -> {
            edited = true;
            int photoPos = photoList.get(0).isVideo() ? position + 1 : position;
            photoList.remove(photoPos);
            mediaAdapter.photos.remove(position);
            mediaAdapter.notifyItemRemoved(position);
            if (photoList.get(0).isVideo()) {
                // 有视频情况
                int deleted = position + 1;
                if (currentPosition == 0) {
                    // 正在预览视频，无需调整
                } else if (deleted == currentPosition) {
                    // 删除的是当前项，选中第一张图片
                    currentPosition = 1;
                    if (mediaAdapter.getItemCount() > 1) mediaAdapter.setSelectedPosition(0);
                } else if (deleted < currentPosition) {
                    currentPosition--;
                }
            } else {
                // Without a video, adapter and list indices match, so no offset is needed.
                if (position == currentPosition) {
                    currentPosition = 0;
                    if (mediaAdapter.getItemCount() > 1) mediaAdapter.setSelectedPosition(0);
                } else if (position < currentPosition) {
                    currentPosition--;
                }
            }
            // If only the video remains it becomes selected and drag mode ends; editing is
            // disabled either way.
            if (photoList.size() == 1) {
                if (photoList.get(0).isVideo()) {
                    currentPosition = 0;
                    videoBorder.setVisibility(View.VISIBLE);
                    videoDeleteButton.setVisibility(View.GONE);
                    onPhotoSelected(photoList.get(0), 0);
                    dragMode = false;
                }
                mediaAdapter.setEditable(false);
            }
            // Only the counter is refreshed here; the preview redraws through onPhotoSelected or
            // the next selection.
            pageNumText.setText(String.format("%s/%s", currentPosition + 1, photoList.size()));
        });
    }
    // 供拖拽排序与对话框回调访问
    public static ArrayList<PhotoInfo> getPhotoList(BaskMediaEditActivity activity) {
        return activity.photoList;
    }

    public static MediaEditAdapter getMediaAdapter(BaskMediaEditActivity activity) {
        return activity.mediaAdapter;
    }

    /** A new order is an edit: leaving then asks before dropping it. */
    public static boolean setOrderChanged(BaskMediaEditActivity activity, boolean changed) {
        activity.edited = changed;
        return changed;
    }

    public static int getCurrentIndex(BaskMediaEditActivity activity) {
        return activity.currentPosition;
    }

    /**
     * Returns the index it stores so a caller can use the assignment as an expression.
     */
    public static int setCurrentIndex(BaskMediaEditActivity activity, int index) {
        activity.currentPosition = index;
        return index;
    }

    public static TextView getIndexText(BaskMediaEditActivity activity) {
        return activity.pageNumText;
    }

    public static Vibrator getVibrator(BaskMediaEditActivity activity) {
        return activity.vibrator;
    }

    /** Leaves the screen without asking again. */
    public static void dispatchBackPressed(BaskMediaEditActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Extra keys match those read in onCreate. position indexes the list including still-importing
     * items, since onCreate subtracts them.
     */
    public static Intent createIntent(
            Context context,
            String photoList,
            String topicId,
            String response,
            int position,
            int enterType,
            boolean hasVideo,
            int existing){
        Intent intent = new Intent(context, BaskMediaEditActivity.class);
        intent.putExtra("selectedPhotos", photoList);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("bask_response", response);
        intent.putExtra("current_position", position);
        intent.putExtra("enter_type", enterType);
        intent.putExtra("has_video", hasVideo);
        intent.putExtra("has_count", existing);
        return intent;
    }

}

/*
 * Camera screen that records videos of up to 60000 ms or takes photos through a CameraView, then
 * passes each result to a VideoCopyDialog and on to the next screen or back to the caller.
 * onViewCreated finds the views, registers a CameraCallback and calls switchTab. switchTab posts a
 * runnable that sets the camera mode and starts a permission chain: camera first, then audio on
 * the video tab, then storage. showPermissionState then shows either the controls or the
 * no-permission group. While a video records, a 100 ms interval feeds TimerTickConsumer;
 * onVideoTaken disposes it and drops clips under 3000 ms. Static helpers let the separate callback
 * classes reach the fragment's state.
 */
package app.album.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.constraintlayout.widget.ConstraintSet;

import com.otaliastudios.cameraview.CameraView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.BaskMediaEditActivity;
import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.view.CameraButtonView;
import com.privinia.zzkit.bean.PhotoInfo;

import app.album.video.utils.RecordCallbackDispatcher;
import app.album.video.utils.RecordHelper;
import app.album.video.utils.StorageUtils;
import app.album.video.utils.Throttler;
import app.base.BaseFragment;
import app.bask.editor.VideoCopyDialog;
import app.util.JsonUtils;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class VideoRecordFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Told by updateRecordProgress whether the recorded progress is empty, which is true exactly
     * when the clamped duration is 0.
     */
    public interface RecordStateListener {
        /**
         * @param empty 空状态改变了
         */
        void onEmptyChanged(boolean empty);
    }

    public RecordStateListener recordStateListener;
    /**
     * True while an AndPermission request is running. switchTab starts no permission chain while
     * it is set, and showPermissionState clears it on a later post.
     */
    public boolean requestingPermission;
    /**
     * Once this is true, switchTab skips the camera request and goes straight to the audio or
     * storage check. switchTab's else branch sets it even when the permission was already held.
     */
    public boolean cameraPermissionRequested;
    /**
     * Once this is true, checkAudioPermission no longer asks for RECORD_AUDIO and moves straight
     * on to the storage check.
     */
    public boolean audioPermissionRequested;

    public CameraView cameraView;
    public ImageView backView;
    public ImageView scaleView;
    public ImageView flashView;
    public ImageView changeCameraView;
    public CameraButtonView cameraButton;
    public TextView timeView;
    public TextView maxTimeView;
    public View focusView;
    public ImageView lessThan3sView;
    public TextView recordNoteView;
    public Group recordTimeGroup;

    public Group cameraControlGroup;
    public Group noPermissionGroup;
    public TextView permissionNoteView;
    public TextView gotoSettingView;

    public ConstraintLayout cameraLayout;

    //当前页签 1:拍视频  2:拍照片
    public int tabType = 1;
    //录制时长
    public long recordedDuration;
    //是否正在录制
    public boolean recording;

    /**
     * ratioIcons and ratioLabels are indexed together by ratioIndex. Each label is used as the
     * camera view's ConstraintLayout dimensionRatio.
     */
    public final int[] ratioIcons = new int[]{R.drawable.ic_album_scale_3_4, R.drawable.ic_album_scale_1_1, R.drawable.ic_album_scale_4_3};
    public final String[] ratioLabels = new String[]{"3:4", "1:1", "4:3"};

    /**
     * flashIndex picks the icon and the camera flash mode; cycling wraps back to 0 after the last entry.
     */
    public final int[] flashIcons = new int[]{R.drawable.ic_album_flash_auto, R.drawable.ic_album_flash_on, R.drawable.ic_album_flash_off};
    public int ratioIndex = 0;
    public int flashIndex = 0;


    public Disposable progressDisposable;
    /**
     * Read from the album_enter_type argument. processPhoto returns the result to the caller for
     * 2. For 3 it opens the edit screen passing 2 after the 0, and for any other value it passes 0
     * there.
     */
    public int albumEnterType = 1;
    public String huatiId;
    public String baskResponse;
    /**
     * Stored in onAttach and used by processPhoto to build the edit-screen intent.
     */
    public Context context;
    /**
     * hasCount and hasVideo come from the arguments and are only passed through to
     * BaskMediaEditActivity.createIntent.
     */
    public int hasCount;
    public boolean hasVideo;

    public VideoRecordFragment() {
        //各比例对应的尺寸选择器
        SizeSelector[] ratioSelectors = new SizeSelector[3];
        float ratio34 = AspectRatio.of(3, 4).toFloat();
        ratioSelectors[0] = SizeSelectors.aspectRatio(AspectRatio.of(3, 4), 0.0F);
        float ratio11 = AspectRatio.of(1, 1).toFloat();
        ratioSelectors[1] = SizeSelectors.aspectRatio(AspectRatio.of(1, 1), 0.0F);
        float ratio43 = AspectRatio.of(4, 3).toFloat();
        ratioSelectors[2] = SizeSelectors.aspectRatio(AspectRatio.of(4, 3), 0.0F);
    }

    //供外部回调类访问
    public static long getRecordedDuration(VideoRecordFragment fragment) {
        return fragment.recordedDuration;
    }

    public static void invokeRefreshRatioView(VideoRecordFragment fragment) {
        fragment.refreshRatioView();
    }

    public static boolean isRecording(VideoRecordFragment fragment) {
        return fragment.recording;
    }

    public static CameraButtonView getCameraButton(VideoRecordFragment fragment) {
        return fragment.cameraButton;
    }

    public static TextView getRecordNoteView(VideoRecordFragment fragment) {
        return fragment.recordNoteView;
    }

    public static ImageView getLessThan3sView(VideoRecordFragment fragment) {
        return fragment.lessThan3sView;
    }

    public static void invokeStartProgressTimer(VideoRecordFragment fragment) {
        fragment.startProgressTimer();
    }

    /**
     * Does nothing when no timer was started or the timer is already disposed, so it can be called
     * at every video end.
     */
    public static void disposeProgressTimer(VideoRecordFragment fragment) {
        Disposable disposable = fragment.progressDisposable;
        //尚未释放时才释放
        if (disposable != null && !disposable.isDisposed()) {
            fragment.progressDisposable.dispose();
        }
    }

    public static int getTabType(VideoRecordFragment fragment) {
        return fragment.tabType;
    }

    public static void invokeCheckAudioPermission(VideoRecordFragment fragment) {
        fragment.checkAudioPermission();
    }

    public static void invokeCheckStoragePermission(VideoRecordFragment fragment) {
        fragment.checkStoragePermission();
    }

    public static CameraView getCameraView(VideoRecordFragment fragment) {
        return fragment.cameraView;
    }

    /**
     * These setters return the value they store, unchanged.
     */
    public static long setRecordedDuration(VideoRecordFragment fragment, long duration) {
        fragment.recordedDuration = duration;
        return duration;
    }

    public static void invokeUpdateRecordProgress(VideoRecordFragment fragment, long duration) {
        fragment.updateRecordProgress(duration);
    }

    public static void updateViewsForPermission(VideoRecordFragment fragment, boolean hasPermission) {
        fragment.showPermissionState(hasPermission);
    }

    public static boolean setAudioPermissionRequested(VideoRecordFragment fragment, boolean requested) {
        fragment.audioPermissionRequested = requested;
        return requested;
    }

    /**
     * Shared entry point for taken photos, through CapturedFileCallback, and for kept videos,
     * through onVideoTaken.
     */
    public static void handlePhotoResult(VideoRecordFragment fragment, PhotoInfo info) {
        fragment.processPhoto(info);
    }

    public static boolean setCameraPermissionRequested(VideoRecordFragment fragment, boolean requested) {
        fragment.cameraPermissionRequested = requested;
        return requested;
    }

    public static boolean setRecording(VideoRecordFragment fragment, boolean recording) {
        fragment.recording = recording;
        return recording;
    }

    public void setRecordStateListener(RecordStateListener recordStateListener) {
        this.recordStateListener = recordStateListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the field defaults stay: tab 1 (video) and enter type 1. Missing keys
        // fall back to 1, 1, 0 and false.
        if (getArguments() != null) {
            tabType = getArguments().getInt("tab_type", 1);
            huatiId = getArguments().getString("huati_id");
            baskResponse = getArguments().getString("bask_response");
            albumEnterType = getArguments().getInt("album_enter_type", 1);
            hasCount = getArguments().getInt("hasCount",0);
            hasVideo = getArguments().getBoolean("hasVideo",false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        changeCameraView = view.findViewById(R.id.iv_change_camera);
        flashView = view.findViewById(R.id.iv_flash);
        scaleView = view.findViewById(R.id.iv_scale);
        cameraControlGroup = view.findViewById(R.id.g_camera_control);
        backView = view.findViewById(R.id.iv_back);
        permissionNoteView = view.findViewById(R.id.tv_permission_note);
        permissionNoteView.setText(String.format("请允许%s使用您的相机和麦克风权限", getString(R.string.app_name)));
        noPermissionGroup = view.findViewById(R.id.g_no_permission);
        gotoSettingView = view.findViewById(R.id.tv_goto_setting);
        cameraButton = view.findViewById(R.id.btn_camera);
        cameraLayout = view.findViewById(R.id.cl_camera);
        cameraView = view.findViewById(R.id.camera);
        timeView = view.findViewById(R.id.tv_time);
        maxTimeView = view.findViewById(R.id.tv_max_time);
        focusView = view.findViewById(R.id.v_focus);
        recordTimeGroup = view.findViewById(R.id.g_record_time);
        recordNoteView = view.findViewById(R.id.tv_record_note);
        lessThan3sView = view.findViewById(R.id.iv_video_less_3s);

        // The 60000 ms limit here matches the cap in updateRecordProgress and the maximum shown in
        // maxTimeView.
        cameraView.addCameraListener(new CameraCallback());
        cameraView.setVideoMaxDuration(60000);

        gotoSettingView.setOnClickListener(this);
        backView.setOnClickListener(this);
        scaleView.setOnClickListener(this);
        flashView.setOnClickListener(this);
        changeCameraView.setOnClickListener(this);

        cameraButton.setOnClickListener(this);

        //先更新下界面
        switchTab(tabType);

        //更新图标等
        flashView.setImageResource(flashIcons[flashIndex]);

        maxTimeView.setText(RecordHelper.formatDuration(60000L));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.tv_goto_setting == v.getId()) {
            // Opens this app's system settings page, then finishes the host activity.
            Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            startActivity(intent);

            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (R.id.iv_back == v.getId()) {
            // A running recording is stopped through RecordHelper's recorder before leaving. First
            // delegateListener is cleared, and a RecordCallbackDispatcher is installed if no
            // listener exists.
            if (recording) {
                RecordHelper.delegateListener = null;
                if (RecordHelper.listener == null) {
                    RecordHelper.listener = new RecordCallbackDispatcher();
                }
                RecordHelper.getRecorder().setVideoRecordListener(RecordHelper.listener);
                RecordHelper.getRecorder().stopRecord();
            }
            recording = false;

            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (R.id.iv_flash == v.getId()) {
            // Cycles 0→1→2→0; at 2 it becomes 3 % 3 = 0. Index 0 maps to AUTO, 1 to ON and 2 to
            // OFF, matching flashIcons.
            flashIndex = ++flashIndex % flashIcons.length;
            flashView.setImageResource(flashIcons[flashIndex]);
            cameraView.setFlash(flashIndex == 0 ? Flash.AUTO : flashIndex == 1 ? Flash.ON : Flash.OFF);
        } else if (R.id.iv_scale == v.getId()) {
            // The aspect ratio can't change mid-recording. Early returns call trackViewOnClick
            // themselves because the call at the end of onClick is skipped.
            if (recording) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Wraps the same way as the flash index: 2 becomes 0, so 4:3 goes back to 3:4.
            ratioIndex = ++ratioIndex % ratioIcons.length;
            //更新UI
            refreshRatioView();
        } else if (R.id.iv_change_camera == v.getId()) {
            // The camera facing can't be switched mid-recording.
            if (recording) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            cameraView.toggleFacing();
        } else if (R.id.btn_camera == v.getId()) {
            // Taps that Throttler.isThrottled rejects within its 800 ms window are ignored.
            if (Throttler.isThrottled(this, 800L)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (tabType == 1) {
                if (!recording) {
                    File tmpFile = null;
                    try {
                        // Each recording goes to a new temp .mp4 in the cache directory. If that
                        // file can't be created, takeVideo isn't called.
                        tmpFile = File.createTempFile("tmp", ".mp4", new File(StorageUtils.getCacheDir()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (tmpFile != null) {
                        cameraView.takeVideo(tmpFile);
                    }
                } else {
                    // Stopping leads to CameraCallback.onVideoTaken, which keeps or drops the
                    // clip.
                    cameraView.stopVideo();
                }
                // Flips after each tap on the video tab, so the next tap does the opposite action.
                recording = !recording;
            } else {
                // On the photo tab, the result arrives in CameraCallback.onPictureTaken.
                cameraView.takePicture();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * @param tabType 切换到第几个tab。1录制视频，2：拍照
     */
    public void switchTab(int tabType) {
        // When it is called before the views exist, there is nothing to update.
        if (cameraView == null) {
            return;
        }

        //放到等界面初始化完成
        cameraView.post(() -> {
            // Any running recording is stopped before the mode changes, and recording is cleared
            // either way.
            this.tabType = tabType;
            if (recording) {
                cameraView.stopVideo();
            }
            recording = false;
            if (this.tabType == 1) {
                //设置视频录制模式
                cameraView.setMode(Mode.VIDEO);
                cameraView.setAudio(Audio.ON);
            } else if (this.tabType == 2) {
                //设置照片模式
                cameraView.setMode(Mode.PICTURE);
                cameraView.setAudio(Audio.OFF);
            }
            cameraButton.setType(this.tabType);

            resetRecordViews();


            // The chain starts only when no request is pending. The camera permission is asked for
            // once; later calls go straight to the audio or storage check.
            if (!requestingPermission && cameraView != null) {
                if (!cameraPermissionRequested && !AndPermission.hasPermissions(getContext(), "android.permission.CAMERA")) {
                    //申请一次
                    requestingPermission = true;
                    AndPermission.with(this)
                            .runtime()
                            .permission("android.permission.CAMERA")
                            .onGranted(new CameraPermissionGrantedCallback(VideoRecordFragment.this))
                            .onDenied(new CameraPermissionDeniedCallback(VideoRecordFragment.this))
                            .start();
                } else {
                    // The video tab also needs the microphone; the photo tab needs only storage.
                    cameraPermissionRequested = true;
                    if (this.tabType == 1) {
                        checkAudioPermission();
                    } else {
                        checkStoragePermission();
                    }
                }
            }
        });
    }

    /**
     * 申请麦克风和存储空间权限
     */
    public final void checkAudioPermission() {
        // Asks once for RECORD_AUDIO. focusView turns black meanwhile, and showPermissionState
        // sets it back to transparent.
        if (!audioPermissionRequested && !AndPermission.hasPermissions(getContext(), "android.permission.RECORD_AUDIO")) {
            //申请一次
            focusView.setBackgroundResource(R.color.black);
            requestingPermission = true;
            AndPermission.with(this)
                    .runtime()
                    .permission("android.permission.RECORD_AUDIO")
                    .onGranted(new AudioPermissionGrantedCallback(VideoRecordFragment.this))
                    .onDenied(new AudioPermissionDeniedCallback(VideoRecordFragment.this))
                    .start();
        } else {
            checkStoragePermission();
        }
    }

    /**
     * 申请存储空间权限
     */
    public final void checkStoragePermission() {
        if (getContext() == null) {
            return;
        }
        boolean hasStoragePermission = false;
        // From API 29, storage counts as granted without a request. Below that,
        // WRITE_EXTERNAL_STORAGE is checked and requested if missing. The answer reaches
        // showPermissionState through PermissionGrantedAction or PermissionDeniedAction.
        if (Build.VERSION.SDK_INT >= 29) {
            hasStoragePermission = true;
        } else {
            if (AndPermission.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                hasStoragePermission = true;
            }
        }
        if (hasStoragePermission) {
            showPermissionState(true);
        } else {
            requestingPermission = true;
            AndPermission.with(VideoRecordFragment.this)
                    .runtime()
                    //存储台权限
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .onGranted(new PermissionGrantedAction(VideoRecordFragment.this))
                    .onDenied(new PermissionDeniedAction(VideoRecordFragment.this))
                    .start();
        }
    }

    /**
     * @param hasPermission true 已经开启权限
     */
    public final void showPermissionState(boolean hasPermission) {
        //延迟一帧再标记为false
        focusView.post(() -> requestingPermission = false);

        // requestingPermission is cleared by the post above rather than at once, so it stays set
        // until runnables already queued on the main thread have run.
        focusView.setBackgroundResource(android.R.color.transparent);
        lessThan3sView.setVisibility(View.GONE);
        // With permission the camera controls show and the no-permission group hides; without it,
        // the reverse.
        noPermissionGroup.setVisibility(hasPermission ? View.GONE : View.VISIBLE);
        cameraControlGroup.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
        //重置下录制时间
        resetRecordViews();

        // The lifecycle is bound only after permission is granted, and this lets CameraView open
        // and close the camera with the fragment's lifecycle.
        if (!hasPermission) {
            //隐藏录制时间
            recordTimeGroup.setVisibility(View.GONE);
            recordNoteView.setVisibility(View.GONE);
        } else {
            //绑定生命周期
            cameraView.setLifecycleOwner(VideoRecordFragment.this);
        }

    }

    /**
     * 更新画面比例布局
     */
    public final void refreshRatioView() {
        //更新图标等
        scaleView.setImageResource(ratioIcons[ratioIndex]);

        // Clones the layout's constraints, changes only the camera view's dimensionRatio and
        // applies them back. For example, ratioIndex 1 gives "1:1" together with the 1:1 icon.
        ConstraintSet set = new ConstraintSet();
        set.clone(cameraLayout);
        //更新尺寸
        set.getConstraint(R.id.camera).layout.dimensionRatio = ratioLabels[ratioIndex];
        set.applyTo(cameraLayout);
    }

    public final void resetRecordViews() {
        // On the video tab, updateRecordProgress(0) shows the note, hides the time group, sets the
        // button progress to zero and reports empty to the listener.
        if (tabType == 1) {
            //把进度跟倒计时都恢复为0
            updateRecordProgress(0);
        } else {
            //拍照模式下隐藏录制时间
            lessThan3sView.setVisibility(View.GONE);
            recordTimeGroup.setVisibility(View.GONE);
            recordNoteView.setVisibility(View.GONE);
        }
    }


    public final void startProgressTimer() {
        // The first tick comes after 100 ms and then every 100 ms, delivered on the main thread to
        // TimerTickConsumer. The disposable is kept so disposeProgressTimer can stop it when the
        // video ends.
        progressDisposable = Observable.interval(100L, 100L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new TimerTickConsumer(this));
    }

    /**
     * 更新进度
     *
     * @param duration 毫秒
     */
    public final void updateRecordProgress(long duration) {
        // Clamps the duration to the 60000 ms limit and turns it into a button percentage. For
        // example, 30000 ms gives 50, and 75000 ms is clamped to 60000 and gives 100.
        duration = Math.min(duration, 60000L);
        lessThan3sView.setVisibility(View.GONE);
        // At 0 only the note shows; any positive duration shows the time group instead.
        recordNoteView.setVisibility(duration == 0 ? View.VISIBLE : View.GONE);
        recordTimeGroup.setVisibility(duration != 0 ? View.VISIBLE : View.GONE);
        cameraButton.setProgress(duration * 100f / 60000f);
        timeView.setText(RecordHelper.formatDuration(duration));

        if (recordStateListener != null) {
            recordStateListener.onEmptyChanged(duration == 0);
        }
    }

    public final void processPhoto(final PhotoInfo photoInfo) {

        // The single item is wrapped in a list and sent as JSON, the same form the copy listener
        // passes on.
        VideoCopyDialog dialog = VideoCopyDialog.newInstance(JsonUtils.toJson(Arrays.asList(photoInfo)));

        // The dialog is shown only while this fragment is attached and the dialog isn't already
        // added; the listener is set either way.
        if (!dialog.isAdded() && isAdded()) {
            dialog.show(getChildFragmentManager(), "video_process");
        }
        dialog.setOnCopyFinishedListener(selectedPhotos -> {
            String selectedPhotosJson = JsonUtils.toJson(selectedPhotos);
            // For 2, the JSON goes back to the caller as selectedPhotos with RESULT_OK, and the
            // activity finishes. For 3 and the default, BaskMediaEditActivity opens, and the two
            // differ only in the 2 or 0 passed after the 0.
            if (albumEnterType == 2) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("selectedPhotos", selectedPhotosJson);
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, resultIntent);
                    getActivity().finish();
                }
            } else if (albumEnterType == 3) {
                startActivity(BaskMediaEditActivity.createIntent(context, selectedPhotosJson, huatiId, baskResponse, 0,2,hasVideo,hasCount));
            } else {
                startActivity(BaskMediaEditActivity.createIntent(context, selectedPhotosJson, huatiId, baskResponse, 0,0,hasVideo,hasCount));
            }
        });
    }

    /**
     * Camera events for this fragment. fragment is the enclosing instance, held as a field so
     * CapturedFileCallback can reach it through owner.fragment.
     */
    public class CameraCallback extends CameraListener {
        public final VideoRecordFragment fragment = VideoRecordFragment.this;

        @Override
        public void onPictureTaken(PictureResult result) {
            // The picture bytes go to a temp .jpg. If no file can be created, the picture is
            // dropped; otherwise CapturedFileCallback continues once the write finishes.
            File photoFile = createTempImageFile();
            if (photoFile != null) {
                //把照片数据写入文件
                CameraUtils.writeToFile(result.getData(), photoFile, new CapturedFileCallback(this, result));
            }
        }

        @Override
        public void onCameraError(CameraException error) {
        }

        /** Recording started: the progress clock runs. */
        @Override
        public void onVideoRecordingStart() {
            invokeStartProgressTimer(fragment);
        }

        /** A video under 3 s is dropped with its warning; a longer one is handed on like a taken photo. */
        @Override
        public void onVideoTaken(VideoResult result) {
            // recordedDuration is the value last stored through setRecordedDuration. For example,
            // 2900 ms shows the under-3s icon and deletes the file, while 3000 ms or more becomes
            // a video PhotoInfo with that duration.
            disposeProgressTimer(fragment);
            if (recordedDuration < 3000) {
                getLessThan3sView(fragment).setVisibility(View.VISIBLE);
                result.getFile().delete();
                return;
            }
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(result.getFile().getAbsolutePath());
            info.setWidth(result.getSize().getWidth());
            info.setHeight(result.getSize().getHeight());
            info.setDuration(recordedDuration);
            info.setVideo(true);
            handlePhotoResult(fragment, info);
        }

        @Override
        public void onVideoRecordingEnd() {
            // The record note comes back only when recording is false.
            lessThan3sView.setVisibility(View.GONE);
            if (!recording) {
                recordNoteView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Returns null when the temp .jpg can't be created, and onPictureTaken then skips the write.
     */
    public static File createTempImageFile() {
        try {
            return File.createTempFile("tmp", ".jpg", new File(StorageUtils.getCacheDir()));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


}

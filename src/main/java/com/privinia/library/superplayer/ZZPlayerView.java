/*
 * A RelativeLayout that hosts a video surface and three control overlays (window, full-screen,
 * float), wired to a PlayerScreenController that plays the media. Each constructor sets defaults
 * and calls init, which reads XML attributes, inflates the layout, detaches the video view and
 * overlays from it and re-adds them to this view according to the controller's screen mode. Most
 * setters copy their value into this view's field, the controller and the overlays. When
 * sensorGravity is on, an OrientationHelper callback swaps overlays and layout params between
 * window and full screen, using params captured only after the view is attached. release stops
 * overlays and players; showSnapshot shows a bitmap popup and saves the image to app storage and
 * the gallery.
 */
package com.privinia.library.superplayer;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleObserver;

import com.privinia.library.superplayer.ui.player.FloatPlayer;
import com.privinia.library.superplayer.ui.player.FullScreenPlayer;
import com.privinia.library.superplayer.ui.player.WindowPlayer;
import com.privinia.mediacore.R;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import core.media.player.api.PlayerInterface;
import core.media.player.api.PlayerLockState;
import core.media.player.api.PlayerViewCallback;
import core.media.player.base.controller.cache.CacheManager;
import core.media.player.base.controller.callback.PlayerCallback;
import core.media.player.base.controller.config.PlayerConfig;
import core.media.player.base.controller.PlayerControl;
import core.media.player.base.controller.PlayerEventListener;
import core.media.player.base.controller.PlayerScreenController;
import app.lib.media.player.ZZPlayerCallback;
import core.media.player.base.ScreenOrientation;
import core.media.player.base.ScreenMode;
import core.media.player.base.PlayerModel;
import app.lib.media.player.PlayState;
import core.media.player.base.VideoUrl;
import core.media.player.base.PlayerEventHandler;
import com.privinia.library.superplayer.ui.player.AbsPlayer;
import player.orientation.OrientationHelper;
import app.account.UserAccount;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;

public class ZZPlayerView extends RelativeLayout implements PlayerInterface, LifecycleObserver {

    public Context context;
    public ViewGroup rootView;
    public TXCloudVideoView videoView;
    public FullScreenPlayer fullScreenPlayer;
    public WindowPlayer windowPlayer;
    public FloatPlayer floatPlayer;

    /**
     * Both are match-parent params built in init; whichever overlay is re-added on a mode switch
     * gets one of them, so it fills this view.
     */
    public RelativeLayout.LayoutParams smallLayoutParams;
    public RelativeLayout.LayoutParams fullLayoutParams;
    /**
     * originalLayoutParams holds this view's own params from its parent and is restored when
     * leaving full screen; matchParentParams has the same class as the parent's params and is
     * applied when entering full screen. Both stay null until the runnable posted in init runs,
     * and the sensor callback returns early while they are null.
     */
    public ViewGroup.LayoutParams originalLayoutParams;
    public ViewGroup.LayoutParams matchParentParams;
    public WindowManager windowManager;
    public WindowManager.LayoutParams windowLayoutParams;
    public CacheManager cacheManager;
    public PlayerControl playerControl;
    public int renderMode;
    public boolean videoGesture;
    public boolean videoTool;
    public boolean repeat;
    public boolean sensorGravity;
    public OrientationHelper orientationHelper;

    /**
     * Every constructor sets mute, enableCache and showLoading to true and orientation to -1
     * before init, so without an AttributeSet these defaults remain.
     */
    public boolean mute;
    public boolean enableCache;
    public boolean showLoading;
    public int orientation;
    public long seek;
    public boolean floatWindowShown = false;

    public PlayerModel playerModel;
    /**
     * Both are created in each constructor before init runs, because init hands controlCallback to
     * all three overlays and playerEventListener to the controller; calling init first would pass
     * null to them.
     */
    public final AbsPlayer.Callback controlCallback;
    public final PlayerEventListener playerEventListener;

    /**
     * With no AttributeSet, renderMode stays 0 and sensorGravity stays false, so no
     * OrientationHelper is created and rotation never switches overlays.
     */
    public ZZPlayerView(Context context) {
        super(context);
        mute = true;
        enableCache = true;
        showLoading = true;
        orientation = -1;

        ScreenMode mode = ScreenMode.WINDOW;
        controlCallback = new ZZPlayerCallback(this);
        playerEventListener = new PlayerEventHandler(this);
        init(context, null);
    }

    /**
     * release runs during garbage collection; any Throwable it raises is logged under the
     * "ZZPlayerView" tag and not rethrown.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        try {
            release();
        } catch (Throwable e) {
            String stackTraceString = Log.getStackTraceString(e);
            TXCLog.log(4, "ZZPlayerView", stackTraceString);
        }
    }

    /**
     * The cast holds because init always assigns a PlayerScreenController to playerControl.
     */
    public ScreenMode getPlayerMode() {
        return ((PlayerScreenController) this.playerControl).mode;
    }

    public PlayState getPlayerState() {
        return ((PlayerScreenController) this.playerControl).state;
    }

    public static PlayerControl getSuperPlayer(ZZPlayerView view) {
        return view.playerControl;
    }

    /**
     * The argument is ignored: every view gets the one process-wide PlayerConfig, so the lock flag
     * read by refreshControls is shared by all player views.
     */
    public static PlayerConfig getPlayerConfig(ZZPlayerView view) {
        return PlayerConfig.Holder.INSTANCE;
    }

    /**
     * Applies the shared lock to rotation: while the screen is locked, turning the device leaves
     * the screen mode alone.
     */
    public static void refreshControls(ZZPlayerView view) {
        // orientationHelper is null when sensor_gravity was false or after release, and then the
        // lock is not applied.
        if (view.orientationHelper != null) {
            view.orientationHelper.userLocked = getPlayerConfig(view).locked;
        }
    }

    public void setOnProgressListener(OnProgressListener listener) {
    }

    public long getSeek() {
        return this.seek;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the window flags change here: value 2 turns full-screen flags on, any other value
        // turns them off. Swapping overlays is left to the orientation helper's callback.
        if (newConfig.orientation == 2) {
            this.setFullScreen(true);
        } else {
            this.setFullScreen(false);
        }

    }

    public void setInteractiveVisible(boolean visible) {
        this.fullScreenPlayer.setInteractiveVisible(visible);
    }

    /**
     * The value is copied into the controller and its vod player; audio focus is requested only
     * when unmuted, so a muted player does not take focus from other audio.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
        PlayerScreenController controller = (PlayerScreenController) this.playerControl;
        controller.mute = mute;
        controller.vodPlayer.setMute(controller.mute);
        controller.vodPlayer.setRequestAudioFocus(!mute);
    }

    /**
     * The value is stored first, then pushed to the controller and used as the full-screen
     * overlay's video orientation.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (this.playerControl != null) {
            PlayerScreenController controller = (PlayerScreenController) this.playerControl;
            controller.orientation = this.orientation;
            this.fullScreenPlayer.setVideoOrientation(this.orientation);
        }

    }

    /**
     * Without an OrientationHelper (sensor_gravity false, or after release) the listener is
     * dropped.
     */
    public void setOrientationListener(PlayerLockState listener) {
        if (this.orientationHelper != null) {
            this.orientationHelper.setPlayer(listener);
        }
    }

    public void setPlayerViewCallback(PlayerViewCallback callback) {
    }

    /**
     * Looping is set on the controller and its vod player; the live player is not touched.
     */
    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
        PlayerScreenController controller = (PlayerScreenController) this.playerControl;
        controller.loop = repeat;
        controller.vodPlayer.setLoop(controller.loop);
    }

    /**
     * Applied to the window and full-screen overlays only; the float overlay keeps its own
     * setting.
     */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        if (this.windowPlayer != null) {
            this.windowPlayer.setShowLoading(showLoading);
        }

        if (this.fullScreenPlayer != null) {
            this.fullScreenPlayer.setShowLoading(showLoading);
        }
    }

    public final void init(Context context, AttributeSet set) {
        this.context = context;
        orientation = -1;
        TypedArray array;
        // render_mode falls back to 1 when attributes are present, while a view built without an
        // AttributeSet keeps the field default 0, so the two paths can give different render
        // modes.
        if (set != null) {
            array = this.context.obtainStyledAttributes(set, R.styleable.ZZPlayerView);
            renderMode = array.getInt(R.styleable.ZZPlayerView_render_mode, 1);
            sensorGravity = array.getBoolean(R.styleable.ZZPlayerView_sensor_gravity, false);
            videoGesture = array.getBoolean(R.styleable.ZZPlayerView_is_video_gesture, false);
            videoTool = array.getBoolean(R.styleable.ZZPlayerView_is_video_tool, false);
            repeat = array.getBoolean(R.styleable.ZZPlayerView_is_repeat, false);
            mute = array.getBoolean(R.styleable.ZZPlayerView_is_mute, true);
            enableCache = array.getBoolean(R.styleable.ZZPlayerView_is_enable_cache, true);
            showLoading = array.getBoolean(R.styleable.ZZPlayerView_is_show_loading, true);
        } else {
            array = null;
        }
        // Inflated with no parent so that each child can be detached and re-added to this view
        // individually.
        rootView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.superplayer_vod_view, null);
        videoView = (TXCloudVideoView) rootView.findViewById(R.id.superplayer_cloud_video_view);
        fullScreenPlayer = (FullScreenPlayer) rootView.findViewById(R.id.superplayer_controller_large);
        windowPlayer = (WindowPlayer) rootView.findViewById(R.id.superplayer_controller_small);
        floatPlayer = (FloatPlayer) rootView.findViewById(R.id.superplayer_controller_float);
        windowPlayer.setGestureEnabled(videoGesture);
        windowPlayer.setToolEnabled(videoTool);
        smallLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        fullLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        fullScreenPlayer.setCallback(controlCallback);
        windowPlayer.setCallback(controlCallback);
        floatPlayer.setCallback(controlCallback);
        // 控件从布局中取出，由本 View 按模式自行添加
        removeAllViews();
        // Each child must leave rootView before addView, because Android throws when adding a view
        // that already has a parent.
        rootView.removeView(videoView);
        rootView.removeView(windowPlayer);
        rootView.removeView(fullScreenPlayer);
        rootView.removeView(floatPlayer);
        addView(videoView);
        // Recycled only after every attribute above has been read.
        if (array != null) {
            array.recycle();
        }
        // The controller receives the XML-derived flags and the already attached videoView.
        playerControl = new PlayerScreenController(this.context, videoView, renderMode, repeat, mute, enableCache);
        PlayerScreenController controller = (PlayerScreenController) playerControl;
        controller.eventListener = playerEventListener;
        ScreenMode mode = controller.mode;
        // Only the overlay matching the controller's starting mode is attached, hidden; the float
        // overlay is not added here.
        if (mode == ScreenMode.FULLSCREEN) {
            addView(fullScreenPlayer);
            fullScreenPlayer.hide();
        } else if (mode == ScreenMode.WINDOW) {
            addView(windowPlayer);
            windowPlayer.hide();
        }
        windowPlayer.setShowLoading(showLoading);
        fullScreenPlayer.setShowLoading(showLoading);
        // Deferred until the view is attached, when getLayoutParams returns the parent's params.
        post(() -> {
            // The original params are captured only if the controller is in WINDOW mode when this
            // runs; otherwise they stay null and leaving full screen does nothing.
            if (((PlayerScreenController) playerControl).mode == ScreenMode.WINDOW) {
                originalLayoutParams = getLayoutParams();
            }
            try {
                // 按父布局的 LayoutParams 类型创建 MATCH_PARENT 参数
                matchParentParams = (ViewGroup.LayoutParams) getLayoutParams().getClass()
                        .getDeclaredConstructor(int.class, int.class)
                        .newInstance(-1, -1);
            } catch (Exception e) {
                // If the parent's params class has no (int, int) constructor, or there are no
                // params yet, matchParentParams stays null and entering full screen is skipped.
                e.printStackTrace();
            }
        });
        // The shared config is initialised and set up again on every view's init.
        PlayerConfig.Holder.INSTANCE.init(this.context);
        PlayerConfig.Holder.INSTANCE.setup(this.context);
        if (cacheManager == null) {
            cacheManager = new CacheManager(this.context);
        }
        if (sensorGravity) {
            // The helper gets the account for this view's context and the controller it drives.
            orientationHelper = new OrientationHelper(UserAccount.fromContext(getContext()), playerControl);
            // All three overlays are hidden first, so only the one shown below is visible after
            // the switch.
            orientationHelper.fullscreenListener = fullScreen -> {
                try {
                    fullScreenPlayer.hide();
                    windowPlayer.hide();
                    floatPlayer.hide();
                    // Entering full screen replaces the window overlay with the full-screen
                    // overlay and gives this view match-parent params so it fills its parent; both
                    // overlays are removed before addView so neither is added twice.
                    if (fullScreen) {
                        if (matchParentParams == null) {
                            return;
                        }
                        removeView(windowPlayer);
                        removeView(fullScreenPlayer);
                        addView(fullScreenPlayer, fullLayoutParams);
                        setLayoutParams(matchParentParams);
                        fullScreenPlayer.updatePlayState();
                        fullScreenPlayer.show();
                    } else {
                        // Leaving full screen reverses the swap and restores the params captured
                        // at attach time; it returns early if those were never captured.
                        if (originalLayoutParams == null) {
                            return;
                        }
                        removeView(fullScreenPlayer);
                        removeView(windowPlayer);
                        addView(windowPlayer, smallLayoutParams);
                        setLayoutParams(originalLayoutParams);
                        windowPlayer.updatePlayState();
                        windowPlayer.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
        }
    }

    /**
     * Does nothing unless the context is an Activity. Entering sets window flag 1024 and system UI
     * visibility 5126; leaving clears the same flag and resets visibility to 0.
     */
    public final void setFullScreen(boolean fullScreen) {
        if (this.getContext() instanceof Activity) {
            Activity activity = (Activity) this.getContext();
            if (fullScreen) {
                View decorView = activity.getWindow().getDecorView();
                if (null == decorView) {
                    return;
                }

                activity.getWindow().addFlags(1024);
                decorView.setSystemUiVisibility(5126);
            } else {
                // The flag is cleared before the decor view check, so it is cleared even when
                // there is no decor view.
                activity.getWindow().clearFlags(1024);
                View decorView = activity.getWindow().getDecorView();
                if (null == decorView) {
                    return;
                }

                decorView.setSystemUiVisibility(0);
            }
        }

    }

    /**
     * Returns true only when checkOp reports mode 0, and also returns true when the reflective
     * lookup or call throws, since allowed starts as true.
     */
    public final boolean checkAppOp(Context context, int op) {
        int sdkInt = Build.VERSION.SDK_INT;
        AppOpsManager manager = (AppOpsManager) context.getSystemService("appops");
        boolean allowed = true;

        try {
            // checkOp 为隐藏接口，通过反射调用
            Method checkOp = AppOpsManager.class.getDeclaredMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
            int mode = (Integer) checkOp.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            allowed = mode == 0;
        } catch (Exception e) {
            String stackTraceString = Log.getStackTraceString(e);
            TXCLog.log(4, "ZZPlayerView", stackTraceString);
        }

        return allowed;
    }

    public ZZPlayerView(Context context, AttributeSet set) {
        super(context, set);
        mute = true;
        enableCache = true;
        showLoading = true;
        orientation = -1;

        ScreenMode mode = ScreenMode.WINDOW;
        controlCallback = new ZZPlayerCallback(this);
        playerEventListener = new PlayerEventHandler(this);
        init(context, set);
    }

    /**
     * Only makes the net-speed indicator visible on the window and full-screen overlays; the
     * controller keeps playing.
     */
    public void pause() {
        if (this.windowPlayer != null) {
            this.windowPlayer.setNetSpeedVisible(true);
        }

        if (this.fullScreenPlayer != null) {
            this.fullScreenPlayer.setNetSpeedVisible(true);
        }

    }

    /**
     * Every step is null-checked, so a second call (for example from finalize after an explicit
     * release) repeats the stop calls without failing. The full-screen overlay's callback is
     * cleared before that overlay is released.
     */
    public void release() {
        if (this.windowPlayer != null) {
            this.windowPlayer.release();
        }

        if (this.fullScreenPlayer != null) {
            this.fullScreenPlayer.setPlayerCallback((PlayerCallback) null);
            this.fullScreenPlayer.release();
        }

        if (this.floatPlayer != null) {
            this.floatPlayer.release();
        }

        if (this.playerControl != null) {
            PlayerScreenController controller = (PlayerScreenController) this.playerControl;
            if (controller.vodPlayer != null) {
                controller.vodPlayer.stopPlay(false);
            }

            if (controller.livePlayer != null) {
                controller.livePlayer.stopPlay(false);
            }
        }

        // The orientation listener is disabled before the helper is dropped; afterwards
        // refreshControls and setOrientationListener do nothing.
        if (this.orientationHelper != null) {
            if (this.orientationHelper.orientationListener != null) {
                this.orientationHelper.orientationListener.disable();
            }

            this.orientationHelper = null;
        }

    }

    /**
     * Only the full-screen overlay shows a title.
     */
    public void setmTitle(String title) {
        if (this.fullScreenPlayer != null) {
            this.fullScreenPlayer.setTitle(title);
        }

    }

    /**
     * A new model is built on each call. For example play("a", "b", 720, null, "t", "k") sets
     * videoUrl "b" with no detail and calls playQuality(720, "b", null, "t", "k"); with an empty
     * playUrl2 or bitR 0 there is no videoUrl and the qualityList/url branches below decide, based
     * on PlayerModel's own defaults for videoInfo and qualityList.
     */
    public void play(String playUrl1, String playUrl2, int bitR, String bitdetail, String title, String token) {
        this.playerModel = new PlayerModel();
        this.playerModel.url = playUrl1;
        this.playerModel.token = token;
        this.playerModel.title = title;
        if (!TextUtils.isEmpty(playUrl2) && bitR > 0) {
            this.playerModel.bitrate = bitR;
            VideoUrl video = new VideoUrl();
            video.url = playUrl2;
            if (!TextUtils.isEmpty(bitdetail)) {
                video.detail = bitdetail;
            }

            this.playerModel.videoUrl = video;
        }

        PlayerScreenController controller = (PlayerScreenController) this.playerControl;
        if (this.playerModel.videoUrl != null) {
            controller.playQuality(this.playerModel.bitrate, this.playerModel.videoUrl.url,
                    this.playerModel.videoUrl.detail, this.playerModel.title, token);
        } else if (this.playerModel.videoInfo == null) {
            if (this.playerModel.qualityList != null && !this.playerModel.qualityList.isEmpty()) {
                controller.playMultiQuality(this.playerModel.bitrate, this.playerModel.qualityList,
                        this.playerModel.defaultQuality);
            } else {
                controller.playUrl(this.playerModel.url, token);
            }
        }

        // After starting playback the net-speed indicators are made visible on both overlays.
        this.pause();
    }

    /**
     * Ordinals other than 0 and 1 leave the orientation unchanged; the context must be an Activity
     * or the cast throws.
     */
    public final void requestOrientation(ScreenOrientation screenOrientation) {
        // 序号 0 为横屏，1 为竖屏
        int ordinal = screenOrientation.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                ((Activity) this.context).setRequestedOrientation(1);
            }
        } else {
            ((Activity) this.context).setRequestedOrientation(0);
        }
    }

    /**
     * The popup is shown at once on the calling thread, the file work runs on AsyncTask's
     * background executor, and the popup is dismissed after a delay whether or not saving
     * finished.
     */
    public final void showSnapshot(Bitmap bitmap) {
        PopupWindow origin = new PopupWindow(this.context);
        origin.setWidth(-2);
        origin.setHeight(-2);
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.superplayer_layout_new_vod_snap, null);
        ImageView bmp = rootView.findViewById(R.id.superplayer_iv_snap);
        bmp.setImageBitmap(bitmap);
        origin.setContentView(rootView);
        origin.setOutsideTouchable(true);
        // x offset 1800 and y offset 300 in this view's window.
        origin.showAtLocation(this, Gravity.TOP, 1800, 300);
        // 截图先写入应用目录，再插入系统相册
        AsyncTask.execute(() -> {
            Context appContext = this.context;
            File filesDir = appContext.getExternalFilesDir((String) null);
            // Without external app storage nothing is saved, either to the file or to the gallery.
            if (filesDir == null) {
                Log.e("Utils", "sdcardDir is null");
            } else {
                File snapDir = new File(filesDir, "superplayer");
                if (!snapDir.exists()) {
                    snapDir.mkdir();
                }

                // The name has one-second resolution: a timestamp of 1000 gives "1000.jpg", and a
                // second snapshot in the same second deletes and overwrites it.
                long timestamp = System.currentTimeMillis() / 1000L;
                String fileName = timestamp + ".jpg";
                String path = (new File(snapDir, fileName)).getAbsolutePath();
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }

                // A write failure is only printed; the gallery insert below still runs.
                FileOutputStream fileStream = null;

                try {
                    fileStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);
                    fileStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fileStream != null) {
                        try {
                            fileStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                // The bitmap is compressed a second time into the gallery entry; any exception in
                // this block is logged and the remaining steps are skipped.
                try {
                    ContentValues values = new ContentValues();
                    ContentResolver resolver = appContext.getContentResolver();
                    // From Android 10 on the gallery owns its file paths and rejects _data.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        values.put("_data", path);
                    }
                    values.put("title", fileName);
                    values.put("_display_name", fileName);
                    values.put("date_added", timestamp);
                    values.put("date_modified", timestamp);
                    values.put("mime_type", "image/jpeg");
                    values.put("width", bitmap.getWidth());
                    values.put("height", bitmap.getHeight());
                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    OutputStream outputStream = resolver.openOutputStream(uri);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    values.clear();
                    // The size recorded comes from the app-directory file, so it reflects the
                    // first write; File.length gives 0 if that file does not exist.
                    long size = (new File(path)).length();
                    values.put("_size", size);
                    resolver.update(uri, values, (String) null, (String[]) null);
                } catch (Exception e) {
                    String stackTraceString = Log.getStackTraceString(e);
                    TXCLog.log(4, "Utils", stackTraceString);
                }
            }
        });
        // Dismisses the popup 3000 ms after it is shown.
        this.postDelayed(origin::dismiss, 3000L);
    }

    /**
     * Same defaults and init as the other constructors; defStyleAttr goes only to the superclass
     * and is not used when reading attributes in init.
     */
    public ZZPlayerView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        mute = true;
        enableCache = true;
        showLoading = true;
        orientation = -1;

        ScreenMode mode = ScreenMode.WINDOW;
        controlCallback = new ZZPlayerCallback(this);
        playerEventListener = new PlayerEventHandler(this);
        init(context, set);
    }

    public interface OnProgressListener {
    }

}

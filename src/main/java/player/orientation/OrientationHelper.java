/*
 * Holds the shared state for following device rotation in a player and issues orientation requests
 * to the Activity. The constructor turns the display's current rotation into orientationState and
 * starts a PlayerOrientationListener. On each sensor reading, that listener checks and updates the
 * public flags here (paused, destroyed, userLocked, pendingChange, windowed and others) and calls
 * setOrientation to turn the Activity. The Activity is held weakly, so orientation requests and
 * listener setup do nothing once it has been collected.
 */
package player.orientation;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

import core.media.player.base.controller.PlayerControl;
import core.media.player.api.PlayerLockState;

/**
 * 屏幕方向控制
 * <p>
 * 播放器方向控制器，负责控制播放器screenMode变化
 */

public class OrientationHelper {


    /**
     * 上下文Activity的弱引用。
     * 用于管理或持有某个 Android Activity 的引用，但不会阻止该 Activity 被垃圾回收(GC)。
     */
    public final WeakReference<Activity> activityRef;

    /**
     * 播放器的控制接口
     */
    public final PlayerControl playerControl;

    /**
     * When non-null and locked, the listener ignores all rotation readings.
     */
    public PlayerLockState player;//播放器的锁定状态

    /**
     * 横竖屏有效角度阈值
     */
    public OrientationThresholds screenConfig;

    /**
     * 当前屏幕方向状态
     * - 0竖屏
     * - 1左横屏
     * - 2右横屏
     */
    public int orientationState = 0;

    /**
     * 为true时，下一次有效的方向变化只记录状态，不切换屏幕模式
     */
    public boolean pendingChange = false;

    /**
     * pendingChange期间检测到横屏时置为true
     */
    public boolean lockedLandscape = false;

    /**
     * 系统自动旋转关闭时，为true则不处理方向变化（windowed且非竖屏时除外）
     */
    public boolean autoRotate = true;

    /**
     * 为true时忽略方向变化（屏幕方向被锁定）
     */
    public boolean userLocked = false;

    /**
     * 为true时，转回竖屏不切换回窗口模式
     */
    public boolean windowed = false;

    /**
     * 监听方向变化的 OrientationEventListener 的对象
     */
    public OrientationEventListener orientationListener;

    /**
     * 上次处理方向变化的时间，500ms内的变化不处理
     */
    public long lastChangeTime;

    /**
     * 为true时暂停处理方向变化
     */
    public boolean paused;

    /**
     * 已销毁
     */
    public boolean destroyed;

    /**
     * pendingChange期间检测到竖屏时置为true
     */
    public boolean lockedPortrait;


    /**
     * 全屏状态改变的监听器。
     * Java 中的接口引用（如 OnFullscreenChangeListener）是指向实现了该接口的对象的引用。
     * 因此，当你将 fullscreenListener 设置为 null，确实意味着其不再指向任何实际的监听器实例。
     * 在仍然有其他引用指向原始监听器的情况下，这些其他引用将继续工作并保持监听器处于活动状态。只有当所有引用都被去除时，监听器才会被垃圾回收。
     */
    public OnFullscreenChangeListener fullscreenListener;


    /**
     * Receives true after a rotation into full screen and false after the switch back to window
     * mode; fullscreenListener may stay null.
     */
    public interface OnFullscreenChangeListener {
        void onFullscreenChanged(boolean isFullScreen);
    }

    public OrientationHelper(Activity activity, PlayerControl playerControlImp) {
        this.activityRef = new WeakReference<>(activity);
        this.playerControl = playerControlImp;
        screenConfig = new OrientationThresholds();
        // orientationState is 0 from its initializer, so this always runs. Display rotation 0 maps
        // to portrait, 3 (270°) to state 2, and 1 or 2 to state 1; for example, ROTATION_90 gives
        // 1.
        if (orientationState == 0) {
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == 0) {
                orientationState = 0;
            } else if (rotation == 3) {
                orientationState = 2;
            } else {
                orientationState = 1;
            }
        }
        Activity context = this.activityRef.get();
        if (context != null) {
            // Starting the timestamp now makes the listener ignore readings for the first 500 ms.
            this.lastChangeTime = System.currentTimeMillis();
            //ApplicationContext 是一个全局的 Application 上下文，它在整个应用程序生命周期中都存在
            Context applicationContext = context.getApplicationContext();
            // Both context arguments get the application context, so the listener does not keep
            // the Activity alive; enable() starts sensor callbacks at once.
            this.orientationListener = new PlayerOrientationListener(this, applicationContext, applicationContext);
            this.orientationListener.enable();
        }
    }

    public void setPlayer(PlayerLockState player){

    }

    /**
     * requestedOrientation takes ActivityInfo values; the listener passes 0 (landscape), 1
     * (portrait) and 8 (reverse landscape).
     */
    static public void setOrientation(OrientationHelper controller, int requestedOrientation) {
        Activity activity = controller.activityRef.get();
        if (activity != null) {
            try {
                activity.setRequestedOrientation(requestedOrientation);
            } catch (IllegalStateException e) {
                // On API 26 and 27 the message is logged, and elsewhere the stack trace is
                // printed; the exception is never rethrown.
                if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
                    Log.e("OrientationUtils", e.getMessage());
                } else {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Moves the host fragment's video player between the inline page and a full-screen container when
 * the player reports an orientation change. While full screen, video pausing is locked, and
 * landscape or portrait is forced only when the player asks for the orientation lock.
 */
package app.detail.coupon;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.privinia.zzkit.view.video.SuperPlayerView;

import app.main.detail.coupon.HaojiaDetailFragment;

public class PlayerOrientationListener implements SuperPlayerView.PlayerViewCallback {

    public final HaojiaDetailFragment host;

    public PlayerOrientationListener(HaojiaDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onOrientationChanged(boolean full, boolean lockOrientation) {
        // With no attached activity nothing can be rotated or re-parented, so the change is
        // ignored.
        if (host.getActivity() == null) return;

        // 全屏时把播放器移到全屏容器，退出全屏时移回原位
        if (full) {
            host.setVideoPauseLocked(true);
            if (lockOrientation){
                host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            // The player is removed from its current parent before being added to the full-screen
            // container. Setting width and height to -1 (match parent) makes it fill that
            // container.
            if (host.getPlayerView() != null) {
                host.getWebView().removeView(host.getPlayerView());
                host.getPlayerLayoutParams().width = -1;
                host.getPlayerLayoutParams().height = -1;
                host.getVideoFrameContainer().addView(host.getPlayerView(), host.getPlayerLayoutParams());
            }
            host.getVideoFrameHolder().setVisibility(View.VISIBLE);
        } else {
            host.setVideoPauseLocked(false);
            if (lockOrientation){
                host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (host.getPlayerView() != null) {
                host.getVideoFrameWrapper().removeView(host.getPlayerView());
                host.getPlayerLayoutParams().width = -1;
                // Back inline, the width still fills the parent, and the height returns to the
                // host's stored player height.
                host.getPlayerLayoutParams().height = host.getPlayerHeight();
                host.getDetailWebView().addView(host.getPlayerView(), host.getPlayerLayoutParams());
            }
            host.getVideoFrame().setVisibility(View.GONE);
        }
    }

    /**
     * Lock changes need no layout work here.
     */
    @Override
    public void onLockChanged(boolean lock) {}
}

/*
 * A Runnable that hides the player's controller when run, and does nothing when the player has no
 * controller.
 */
package video.player;

import com.privinia.zzkit.view.video.SuperPlayerView;

public class PlayerTickTask implements Runnable {
    public final SuperPlayerView player;

    public PlayerTickTask(SuperPlayerView playerView) {
        this.player = playerView;
    }

    @Override
    public void run() {
        if (SuperPlayerView.getController(this.player) != null) {
            SuperPlayerView.getController(this.player).hide();
        }
    }
}

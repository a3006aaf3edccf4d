/*
 * Shared player settings, created on the first getInstance call. The public fields default to
 * autoPlay true, mode 1 and retryLimit 5.
 */
package video.player;

public class VideoConfig {
    public static VideoConfig instance;
    public boolean autoPlay = true;
    public int mode = 1;
    public int retryLimit = 5;

    public static VideoConfig getInstance() {
        if (instance == null) {
            instance = new VideoConfig();
        }
        return instance;
    }
}

package app.lib.media.player.core.source;

/**
 * A single address being played, kept so playback can restart from it.
 */
public class PlaySource {
    /**
     * Both fields are final: playing another address needs a new PlaySource.
     */
    public final String url;
    public final String token;

    public PlaySource(String url, String token) {
        this.url = url;
        this.token = token;
    }
}

package core.media.player.base;

import java.util.List;

import app.lib.media.player.core.model.BitrateOption;
import app.lib.media.player.core.source.PlaySource;

/**
 * What to play: a single url, one url of a given quality (videoUrl), or several qualities
 * (qualityList, played as multiUrls with selectedIndex the one playing).
 */
public class PlayerModel {
    public String url;
    public String token;
    public String title;
    public int bitrate;
    public VideoUrl videoUrl;
    /**
     * When set, videoInfo wins over multiUrls and url.
     */
    public PlaySource videoInfo;
    public List<BitrateOption> qualityList;
    public BitrateOption defaultQuality;
    public List<VideoUrl> multiUrls;
    /**
     * This index is used in multiUrls and qualityList alike, so both must be in the same order.
     */
    public int selectedIndex;
}

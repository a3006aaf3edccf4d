package com.privinia.zzkit.holders.beans;

/**
 * The data of a 9910008 card (zz_content of its row).
 */
public class Feed9910008Bean extends FeedHolderBean {
    /**
     * A text flag, unlike BaskFeedBean's int is_video.
     */
    public String isVideo;

    public String getIsVideo() {
        return isVideo;
    }
}

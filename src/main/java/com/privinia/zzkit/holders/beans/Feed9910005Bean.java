package com.privinia.zzkit.holders.beans;

/**
 * The data of a 9910005 card (zz_content of its row).
 */
public class Feed9910005Bean extends FeedHolderBean {
    /**
     * The flag and the duration both arrive as text and must be converted before any test or
     * arithmetic.
     */
    public String isVideo;
    public String videoDuration;
    public String publishTime;

    public String getIsVideo() {
        return isVideo;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getPublishTime() {
        return publishTime;
    }
}

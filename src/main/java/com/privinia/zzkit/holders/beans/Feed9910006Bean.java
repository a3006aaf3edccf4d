package com.privinia.zzkit.holders.beans;

/**
 * The data of a 9910006 card (zz_content of its row).
 */
public class Feed9910006Bean extends FeedHolderBean {
    /**
     * Kept as the server's text; nothing here parses it.
     */
    public String publishTime;

    public String getPublishTime() {
        return publishTime;
    }
}

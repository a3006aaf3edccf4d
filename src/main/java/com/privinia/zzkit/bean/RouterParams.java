package com.privinia.zzkit.bean;

/**
 * The article a navigation starts from (its id and channel), carried along to the opened page.
 */
public class RouterParams {
    public String article_id;
    public int channel;

    public RouterParams() {
    }

    public RouterParams(String article_id, int channel) {
        this.article_id = article_id;
        this.channel = channel;
    }

    /** The channel as the server sends it (a number as text; anything else counts as 0). */
    public RouterParams(String article_id, String channel) {
        this.article_id = article_id;
        try {
            this.channel = Integer.parseInt(channel);
        } catch (NumberFormatException e) {
            this.channel = 0;
        }
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public int getChannel() {
        return channel;
    }

    /**
     * Sets channel even though it is named setChannelId, so there is no setChannel to find.
     */
    public void setChannelId(int channel) {
        this.channel = channel;
    }
}

package com.privinia.zzkit.holders.beans;

/**
 * A post (晒物) card of the user's own list (Holder12019): a published post from tougao_list or a
 * local draft; article_status "0" is a draft kept on the device.
 */
public class BaskFeedBean extends FeedHolderBean {
    public int is_video;
    public String video_time;
    /**
     * Held as text, so a draft is recognised by comparing with "0", not by parsing.
     */
    public String article_status;
    public String status_text;
    public String submit_time;
    /** The draft's picture ratio (a draft card only). */
    public String imageScaleType;

    public int getIs_video() {
        return is_video;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public String getArticle_status() {
        return article_status;
    }

    public void setArticle_status(String article_status) {
        this.article_status = article_status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }

    /**
     * These setters fill in the inherited article fields, for example when building a draft card
     * on the device without server JSON.
     */
    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public void setArticle_pic(String article_pic) {
        this.article_pic = article_pic;
    }

    public void setArticle_hash_id(String article_hash_id) {
        this.article_hash_id = article_hash_id;
    }

    /**
     * Accepts text but stores an int, so "220011" becomes 220011. Null or non-numeric text throws
     * NumberFormatException.
     */
    public void setCell_type(String cell_type) {
        this.cell_type = Integer.parseInt(cell_type);
    }
}

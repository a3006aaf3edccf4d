/*
 * Carries what an article page hands to sharing as plain public fields, most with a getter and a
 * setter that only read or write the field. Nothing here checks, trims or fills in a value, so
 * every string starts null and onlySharePic starts false until something sets it.
 */
package com.privinia.core.detail_js.bean;

/**
 * What an article page shares: titles, picture, link and the platform (scene) it goes to.
 */
public class ShareOnLineBean {
    /**
     * The getters and setters add no logic, so assigning a public field directly has the same
     * effect as calling its setter.
     */
    public String share_title;
    public String share_title_other;
    public String share_title_separate;
    public String share_sub_title;
    /**
     * share_pyq_title has a setter but no getter, as do other_pic_share and onlySharePic, so their
     * values can be reached only through the public fields.
     */
    public String share_pyq_title;
    public String share_pic_title;
    public String share_pic;
    public String other_pic_share;
    public String article_url;
    public String description;
    public String share_wxapp_url;
    /**
     * Kept as a free string. Nothing here compares it against a fixed set of scenes, so an unknown
     * value is stored as given.
     */
    public String shareScene;
    /**
     * A primitive, so a bean whose setter was never called reports false rather than null.
     */
    public boolean onlySharePic;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_title_other() {
        return share_title_other;
    }

    public void setShare_title_other(String share_title_other) {
        this.share_title_other = share_title_other;
    }

    public String getShare_title_separate() {
        return share_title_separate;
    }

    public void setShare_title_separate(String share_title_separate) {
        this.share_title_separate = share_title_separate;
    }

    public String getShare_sub_title() {
        return share_sub_title;
    }

    public void setShare_sub_title(String share_sub_title) {
        this.share_sub_title = share_sub_title;
    }

    public void setShare_pyq_title(String share_pyq_title) {
        this.share_pyq_title = share_pyq_title;
    }

    public String getShare_pic_title() {
        return share_pic_title;
    }

    public void setShare_pic_title(String share_pic_title) {
        this.share_pic_title = share_pic_title;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    public void setOther_pic_share(String other_pic_share) {
        this.other_pic_share = other_pic_share;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShare_wxapp_url() {
        return share_wxapp_url;
    }

    public void setShare_wxapp_url(String share_wxapp_url) {
        this.share_wxapp_url = share_wxapp_url;
    }

    public String getShareScene() {
        return shareScene;
    }

    public void setShareScene(String shareScene) {
        this.shareScene = shareScene;
    }

    public void setOnlySharePic(boolean onlySharePic) {
        this.onlySharePic = onlySharePic;
    }
}

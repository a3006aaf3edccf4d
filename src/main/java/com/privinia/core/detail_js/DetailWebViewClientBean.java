/*
 * Holds one article's fields in public fields, with getters and setters that read and write them
 * directly. The accessors follow the fields' spelling, for example getChannleId and getuHome, so
 * renaming a field means renaming its accessors too. Not every field has both: artilce_price has
 * only a getter and from only a setter.
 */
package com.privinia.core.detail_js;

import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.core.detail_js.bean.ShareOnLineBean;

import java.util.List;

/**
 * The article a detail page's web view shows, handed to its JS bridge handlers (share, images, price curve).
 */
public class DetailWebViewClientBean {
    public String article_id;
    /**
     * The int fields start at 0 and needPushPop at false until something sets them.
     */
    public int channleId;
    public String article_title;
    public String article_url;
    /**
     * Has no setter, so it is filled through the public field.
     */
    public String artilce_price;
    /**
     * Has no getter, so readers use the public field.
     */
    public String from;
    public int uHome;
    public boolean needPushPop;
    public List<String> article_content_img_list;
    public List<ImgPlatformBean> shaiwu_imge_list;
    public ShareOnLineBean shareOnLineBean;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public int getChannleId() {
        return channleId;
    }

    public void setChannleId(int channleId) {
        this.channleId = channleId;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public String getArtilce_price() {
        return artilce_price;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getuHome() {
        return uHome;
    }

    public void setuHome(int uHome) {
        this.uHome = uHome;
    }

    public boolean isNeedPushPop() {
        return needPushPop;
    }

    public void setNeedPushPop(boolean needPushPop) {
        this.needPushPop = needPushPop;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show in this bean; it is null
     * until set.
     */
    public List<String> getArticle_content_img_list() {
        return article_content_img_list;
    }

    public void setArticle_content_img_list(List<String> article_content_img_list) {
        this.article_content_img_list = article_content_img_list;
    }

    public List<ImgPlatformBean> getShaiwu_imge_list() {
        return shaiwu_imge_list;
    }

    public void setShaiwu_imge_list(List<ImgPlatformBean> shaiwu_imge_list) {
        this.shaiwu_imge_list = shaiwu_imge_list;
    }

    public ShareOnLineBean getShareOnLineBean() {
        return shareOnLineBean;
    }

    public void setShareOnLineBean(ShareOnLineBean shareOnLineBean) {
        this.shareOnLineBean = shareOnLineBean;
    }
}

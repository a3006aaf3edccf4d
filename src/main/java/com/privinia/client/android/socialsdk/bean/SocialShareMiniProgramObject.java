/*
 * Mini program share as callers fill it: text fields, a fallback web page URL and an optional
 * in-memory thumbnail. Eight fields cross a Parcel in a fixed order after the platform string;
 * thumbBitmap is not written and reads back null. shareTitle has a getter but no setter, so it is
 * set through the public field.
 */
package com.privinia.client.android.socialsdk.bean;

import android.graphics.Bitmap;
import android.os.Parcel;

import share.parcel.SocialShareMiniProgramObjectCreator;

/**
 * A mini program page to share, with the web page shown where mini programs aren't supported. Bitmaps stay in the process (not parcelled).
 */
public class SocialShareMiniProgramObject extends ContentShareBaseBean {
    public static final Creator CREATOR = new SocialShareMiniProgramObjectCreator();

    public String title;
    /**
     * Kept separately from title; each is parcelled on its own.
     */
    public String shareTitle;
    public String description;
    public String userName;
    public String path;
    public String webpageUrl;
    public String thumbUrl;
    /**
     * Not parcelled, so a thumbnail meant for the receiving side has to go by thumbUrl.
     */
    public Bitmap thumbBitmap;
    /**
     * Written and read as an int, with no meaning attached here.
     */
    public int miniProgramType;

    public SocialShareMiniProgramObject() {
    }

    /**
     * Mirrors writeToParcel's order with the int last; thumbBitmap is left null.
     */
    public SocialShareMiniProgramObject(Parcel in) {
        super(in);
        title = in.readString();
        shareTitle = in.readString();
        description = in.readString();
        userName = in.readString();
        path = in.readString();
        webpageUrl = in.readString();
        thumbUrl = in.readString();
        miniProgramType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(shareTitle);
        dest.writeString(description);
        dest.writeString(userName);
        dest.writeString(path);
        dest.writeString(webpageUrl);
        dest.writeString(thumbUrl);
        dest.writeInt(miniProgramType);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }
}

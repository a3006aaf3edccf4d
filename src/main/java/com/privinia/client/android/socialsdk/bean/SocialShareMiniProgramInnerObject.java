/*
 * Mini program share in parcelled form: nine fields follow the platform string, with the thumbnail
 * as bytes rather than a bitmap. getTargetUrl, getSummary, getImageUrl and getMiniProgramPath
 * return the same fields as getWebpageUrl, getDescription, getThumbUrl and getPath, so callers
 * using either naming read one value. miniProgramAppId has a getter but no setter, so it is set
 * through the public field.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;

import share.parcel.SocialShareMiniProgramInnerObjectCreator;

/**
 * A mini program share as the platform screens get it.
 */
public class SocialShareMiniProgramInnerObject extends ContentShareBaseBean {
    public static final Creator CREATOR = new SocialShareMiniProgramInnerObjectCreator();

    public String title;
    public String description;
    public String userName;
    public String path;
    public String webpageUrl;
    public String thumbUrl;
    /**
     * Bytes rather than a bitmap so the thumbnail can cross a Parcel; a null array reads back as
     * null.
     */
    public byte[] thumbData;
    public String miniProgramAppId;
    /**
     * Passed through as an int; this class gives its values no meaning.
     */
    public int miniProgramType;

    public SocialShareMiniProgramInnerObject() {
    }

    /**
     * Reads in exactly writeToParcel's order; on both sides the byte array sits between thumbUrl
     * and miniProgramAppId, and the int comes last.
     */
    public SocialShareMiniProgramInnerObject(Parcel in) {
        super(in);
        title = in.readString();
        description = in.readString();
        userName = in.readString();
        path = in.readString();
        webpageUrl = in.readString();
        thumbUrl = in.readString();
        thumbData = in.createByteArray();
        miniProgramAppId = in.readString();
        miniProgramType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(userName);
        dest.writeString(path);
        dest.writeString(webpageUrl);
        dest.writeString(thumbUrl);
        dest.writeByteArray(thumbData);
        dest.writeString(miniProgramAppId);
        dest.writeInt(miniProgramType);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public byte[] getThumbData() {
        return thumbData;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    public String getMiniProgramAppId() {
        return miniProgramAppId;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    /**
     * Same value as getWebpageUrl.
     */
    public String getTargetUrl() {
        return webpageUrl;
    }

    /**
     * Same value as getDescription.
     */
    public String getSummary() {
        return description;
    }

    public String getImageUrl() {
        return thumbUrl;
    }

    /**
     * Same value as getPath.
     */
    public String getMiniProgramPath() {
        return path;
    }
}

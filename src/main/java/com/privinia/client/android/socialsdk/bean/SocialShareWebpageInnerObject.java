/*
 * Web page share in parcelled form: title, description, URL, thumbnail URL and thumbnail bytes
 * follow the platform string. getUrl and getTargetUrl both return webpageUrl, getSummary returns
 * description and getImageUrl returns thumbUrl, so callers with different naming read the same
 * values.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;

import share.parcel.SocialShareWebpageInnerObjectCreator;

/**
 * A web page as the platform screens get it, its thumbnail compressed to bytes.
 */
public class SocialShareWebpageInnerObject extends ContentShareBaseBean {
    public static final Creator CREATOR = new SocialShareWebpageInnerObjectCreator();

    public String title;
    public String description;
    public String webpageUrl;
    public String thumbUrl;
    /**
     * Bytes rather than a bitmap so the thumbnail can cross the Parcel; a null array reads back as
     * null.
     */
    public byte[] thumbData;

    public SocialShareWebpageInnerObject() {
    }

    /**
     * Must read in writeToParcel's order, with the byte array last on both sides; a mismatch
     * misreads every later field.
     */
    public SocialShareWebpageInnerObject(Parcel in) {
        super(in);
        title = in.readString();
        description = in.readString();
        webpageUrl = in.readString();
        thumbUrl = in.readString();
        thumbData = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(webpageUrl);
        dest.writeString(thumbUrl);
        dest.writeByteArray(thumbData);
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

    /**
     * getUrl and getTargetUrl both return webpageUrl as is, null included.
     */
    public String getUrl() {
        return webpageUrl;
    }

    public String getTargetUrl() {
        return webpageUrl;
    }

    public String getSummary() {
        return description;
    }

    public String getImageUrl() {
        return thumbUrl;
    }
}

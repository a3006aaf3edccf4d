/*
 * Holds a web page to share and carries it across a Parcel: the ContentShareBaseBean fields first,
 * then title, description, webpageUrl and thumbUrl as strings. The Parcel constructor reads in the
 * same order that writeToParcel writes. thumbBitmap is neither written nor read, so a copy rebuilt
 * from a Parcel has no thumbnail unless it is set again.
 */
package com.privinia.client.android.socialsdk.bean;

import android.graphics.Bitmap;
import android.os.Parcel;

import share.parcel.SocialShareWebpageObjectCreator;

/**
 * A web page to share: title, description, link and thumbnail. Bitmaps stay in the process (not parcelled).
 */
public class SocialShareWebpageObject extends ContentShareBaseBean {
    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator CREATOR = new SocialShareWebpageObjectCreator();

    public String title;
    public String description;
    public String webpageUrl;
    public String thumbUrl;
    public Bitmap thumbBitmap;

    public SocialShareWebpageObject() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so adding a field means adding it at the
     * same place in both methods.
     */
    public SocialShareWebpageObject(Parcel in) {
        super(in);
        title = in.readString();
        description = in.readString();
        webpageUrl = in.readString();
        thumbUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(webpageUrl);
        dest.writeString(thumbUrl);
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

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    /**
     * Same effect as setWebpageUrl, since both write webpageUrl.
     */
    public void setUrl(String url) {
        this.webpageUrl = url;
    }
}

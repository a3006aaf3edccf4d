/*
 * Adds the target platform string to the parcelled share beans. Each subclass writes its own
 * fields after this one and reads them back in the same order, so the write and read sequences
 * must mirror each other down the whole hierarchy.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;

import share.parcel.ContentShareBaseBeanCreator;

/**
 * Content to share, and the platform it goes to (wx_session, wx_timeline, qq_session, qq_zone, wb, ...).
 */
public class ContentShareBaseBean extends SocialFeatureBaseBean {
    /**
     * Android locates a Parcelable's factory through this static field; each subclass declares its
     * own.
     */
    public static final Creator CREATOR = new ContentShareBaseBeanCreator();

    public String sharePlatform;

    public ContentShareBaseBean() {
    }

    public ContentShareBaseBean(Parcel in) {
        super(in);
        sharePlatform = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // sharePlatform follows the parent's data, matching the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(sharePlatform);
    }

    public String getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(String sharePlatform) {
        this.sharePlatform = sharePlatform;
    }
}

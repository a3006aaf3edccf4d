package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import share.parcel.SocialFeatureBaseBeanCreator;

/**
 * What the share and sign-in screens (the platforms' intermediate activities) are handed: a share, a sign-in or a mini program to open.
 */
public class SocialFeatureBaseBean implements Parcelable {
    public static final Creator CREATOR = new SocialFeatureBaseBeanCreator();

    public SocialFeatureBaseBean() {
    }

    /**
     * Has no fields of its own and reads and writes nothing, so a subclass's parcel starts with
     * that subclass's first field.
     */
    public SocialFeatureBaseBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }
}

/*
 * Concrete share with no fields beyond the platform, so its parcel layout is exactly the one
 * ContentShareBaseBean writes.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;

import share.parcel.ContentShareBeanCreator;

/**
 * A share carrying only its platform.
 */
public class ContentShareBean extends ContentShareBaseBean {
    public static final Creator CREATOR = new ContentShareBeanCreator();

    public ContentShareBean() {
    }

    public ContentShareBean(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}

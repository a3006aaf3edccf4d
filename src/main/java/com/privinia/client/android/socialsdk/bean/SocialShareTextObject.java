/*
 * Text share: one string written after the platform string and read back in the same order; a null
 * text stays null across the Parcel.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;

import share.parcel.SocialShareTextObjectCreator;

/**
 * Plain text to share.
 */
public class SocialShareTextObject extends ContentShareBaseBean {
    public static final Creator CREATOR = new SocialShareTextObjectCreator();

    public String text;

    public SocialShareTextObject() {
    }

    public SocialShareTextObject(Parcel in) {
        super(in);
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

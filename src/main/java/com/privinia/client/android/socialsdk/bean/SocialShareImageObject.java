/*
 * Image share that callers fill with a bitmap or a path. After unparcelling, image is null and
 * only imagePath reaches the receiver.
 */
package com.privinia.client.android.socialsdk.bean;

import android.graphics.Bitmap;
import android.os.Parcel;

import share.parcel.SocialShareImageObjectCreator;

/**
 * A picture to share, as a bitmap or a file path. Bitmaps stay in the process (not parcelled).
 */
public class SocialShareImageObject extends ContentShareBaseBean {
    public static final Creator CREATOR = new SocialShareImageObjectCreator();

    public Bitmap image;
    public String imagePath;

    public SocialShareImageObject() {
    }

    public SocialShareImageObject(Parcel in) {
        super(in);
        // imagePath is the only field of this class read back, mirroring writeToParcel.
        imagePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(imagePath);
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}

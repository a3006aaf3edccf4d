/*
 * Image share in the form handed to the platform screens. The raw bytes, the path and the
 * share-as-file flag cross the Parcel, and the bitmap field does not. getImage and getBitmap
 * return the same field.
 */
package com.privinia.client.android.socialsdk.bean;

import android.graphics.Bitmap;
import android.os.Parcel;

import share.parcel.SocialShareImageInnerObjectCreator;

/**
 * A picture as the platform screens get it: compressed bytes (or a bitmap) and its file. Bitmaps stay in the process (not parcelled).
 */
public class SocialShareImageInnerObject extends ContentShareBaseBean {
    public static final Creator CREATOR = new SocialShareImageInnerObjectCreator();

    public byte[] imageData;
    public String imagePath;
    /**
     * Null after unparcelling, so a receiver only has imageData or imagePath.
     */
    public Bitmap image;
    public boolean shareAsFile;

    public SocialShareImageInnerObject() {
    }

    public SocialShareImageInnerObject(Parcel in) {
        super(in);
        // A null array written by writeByteArray comes back as null here, not as an empty array.
        imageData = in.createByteArray();
        imagePath = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false.
        shareAsFile = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByteArray(imageData);
        dest.writeString(imagePath);
        dest.writeByte((byte) (shareAsFile ? 1 : 0));
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public boolean isShareAsFile() {
        return shareAsFile;
    }

    public Bitmap getBitmap() {
        return image;
    }
}

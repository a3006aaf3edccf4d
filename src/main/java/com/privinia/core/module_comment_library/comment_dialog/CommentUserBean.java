/*
 * Carries a comment author's name, id and portrait URL, read from JSON by Gson and passed between
 * Android components as a Parcelable. writeToParcel writes the three strings in a fixed order
 * (name, id, portrait URL), and the Parcel constructor reads them back in that same order, so the
 * two must always change together.
 */
package com.privinia.core.module_comment_library.comment_dialog;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import comment.ui.CommentUserBeanCreator;

@Keep
public class CommentUserBean implements Parcelable {

    @SerializedName("mAuthorName")
    public String mAuthorName;
    @SerializedName("mAuthorPriviniaId")
    public String mAuthorPriviniaId;
    @SerializedName("mAuthorPortraitUrl")
    public String mAuthorPortraitUrl;

    public CommentUserBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mAuthorName);
        parcel.writeString(this.mAuthorPriviniaId);
        parcel.writeString(this.mAuthorPortraitUrl);
    }

    public CommentUserBean(String mAuthorName, String mAuthorPriviniaId, String mAuthorPortraitUrl) {
        this.mAuthorName = mAuthorName;
        this.mAuthorPriviniaId = mAuthorPriviniaId;
        this.mAuthorPortraitUrl = mAuthorPortraitUrl;
    }

    public CommentUserBean(Parcel in) {
        this.mAuthorName = in.readString();
        this.mAuthorPriviniaId = in.readString();
        this.mAuthorPortraitUrl = in.readString();
    }

    /**
     * Android finds this static field by its name when it rebuilds instances from a parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<CommentUserBean> CREATOR = new CommentUserBeanCreator();

}

/*
 * Holds a user's basic profile fields as strings and moves them between Android components as a
 * Parcelable. writeToParcel writes the six fields in a fixed order, and CREATOR rebuilds the
 * object through the Parcel constructor, which reads them back in the same order.
 */
package com.privinia.saas.login.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description:用户信息bean
 */

public class UserBaseInfoBean implements Parcelable {

    /**
     * All six fields are public strings, and any of them may be null. Parcel string writing and
     * reading carry null through unchanged.
     */
    public String privinia_id;

    public String nickname;

    public String is_bind_mobile;

    public String avatar;

    public String creation_date;

    public String email;

    public String getAvatar() {
        return avatar;
    }

    public String getCreation_date() {
        return creation_date;
    }

    public String getEmail() {
        return email;
    }

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPrivinia_id() {
        return privinia_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIs_bind_mobile(String is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPrivinia_id(String privinia_id) {
        this.privinia_id = privinia_id;
    }

    @Override
    public String toString() {
        // Includes the email and every other field as-is, so this text shows the full profile.
        return "UserBaseInfoBean{privinia_id='" + privinia_id + '\''
                + ", nickname='" + nickname + '\''
                + ", is_bind_mobile='" + is_bind_mobile + '\''
                + ", avatar='" + avatar + '\''
                + ", creation_date='" + creation_date + '\''
                + ", email='" + email + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order is the wire format. It must match the read order in the Parcel constructor,
        // or the values end up in the wrong fields.
        out.writeString(privinia_id);
        out.writeString(nickname);
        out.writeString(is_bind_mobile);
        out.writeString(avatar);
        out.writeString(creation_date);
        out.writeString(email);
    }

    /**
     * Parcelable requires this static field; Android uses it to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Creator<UserBaseInfoBean> CREATOR = new Creator<UserBaseInfoBean>() {
        @Override
        public UserBaseInfoBean createFromParcel(Parcel in) {
            return new UserBaseInfoBean(in);
        }

        @Override
        public UserBaseInfoBean[] newArray(int size) {
            // Gives an array of nulls of the requested size, which the Parcel fills later.
            return new UserBaseInfoBean[size];
        }
    };

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them.
     */
    public UserBaseInfoBean(Parcel in) {
        privinia_id = in.readString();
        nickname = in.readString();
        is_bind_mobile = in.readString();
        avatar = in.readString();
        creation_date = in.readString();
        email = in.readString();
    }

}

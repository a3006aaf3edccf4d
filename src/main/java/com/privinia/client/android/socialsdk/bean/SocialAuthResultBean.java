/*
 * Carries a sign-in result as six strings. Setters fill it, and the Parcel constructor and
 * writeToParcel copy the strings in one fixed order. uid, refreshToken and expiresIn have setters
 * but no getters, so readers take them from the public fields.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;

import share.parcel.SocialAuthResultBeanCreator;

/**
 * What a sign-in answers: the user's ids and tokens on the platform.
 */
public class SocialAuthResultBean extends SocialFeatureBaseBean {
    public static final Creator CREATOR = new SocialAuthResultBeanCreator();

    public String uid;
    public String openId;
    public String unionId;
    public String accessToken;
    public String refreshToken;
    /**
     * Kept as a string; nothing here parses it or fixes its unit.
     */
    public String expiresIn;

    public SocialAuthResultBean() {
    }

    /**
     * Reads the six strings in writeToParcel's order; changing one side without the other shifts
     * every later field.
     */
    public SocialAuthResultBean(Parcel in) {
        super(in);
        uid = in.readString();
        openId = in.readString();
        unionId = in.readString();
        accessToken = in.readString();
        refreshToken = in.readString();
        expiresIn = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(uid);
        dest.writeString(openId);
        dest.writeString(unionId);
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
        dest.writeString(expiresIn);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }
}

/*
 * Describes a mini program target and carries it through a Parcel: the SocialFeatureBaseBean
 * fields first, then appId, userName and path as strings, and miniProgramType as an int. Only
 * userName, path and miniProgramType have setters, so appId is filled through its public field or
 * from the Parcel.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;

import share.parcel.TargetMiniProgramReqBeanCreator;

/**
 * A mini program to open: its app id (QQ) or user name (WeChat), path and type.
 */
public class TargetMiniProgramReqBean extends SocialFeatureBaseBean {
    public static final Creator CREATOR = new TargetMiniProgramReqBeanCreator();

    public String appId;
    public String userName;
    public String path;
    public int miniProgramType;

    public TargetMiniProgramReqBean() {
    }

    /**
     * Reads in the same order that writeToParcel writes; a mismatch would shift every later value
     * onto the wrong field.
     */
    public TargetMiniProgramReqBean(Parcel in) {
        super(in);
        appId = in.readString();
        userName = in.readString();
        path = in.readString();
        miniProgramType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(appId);
        dest.writeString(userName);
        dest.writeString(path);
        dest.writeInt(miniProgramType);
    }

    public String getAppId() {
        return appId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }
}

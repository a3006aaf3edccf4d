package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;

import share.parcel.SocialAuthGotWXCodeBeanCreator;

/**
 * A WeChat sign-in that stops at the code (the server exchanges it).
 */
public class SocialAuthGotWXCodeBean extends SocialAuthReqBean {
    public static final Creator CREATOR = new SocialAuthGotWXCodeBeanCreator();

    /**
     * Adds no fields, so the parcel layout is SocialAuthReqBean's.
     */
    public SocialAuthGotWXCodeBean(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Platform 1 is WeChat. installCheckMode stays 0 unless it is set.
     */
    public SocialAuthGotWXCodeBean() {
        super(1);
    }
}

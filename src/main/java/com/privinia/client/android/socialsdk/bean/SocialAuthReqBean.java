/*
 * Sign-in request that crosses a Parcel as two ints, platform then installCheckMode, after the
 * parent's data, and is read back in that order.
 */
package com.privinia.client.android.socialsdk.bean;

import android.os.Parcel;

import share.parcel.SocialAuthReqBeanCreator;

/**
 * A sign-in request with a platform (1 WeChat, 2 Weibo, 3 QQ); installCheckMode 2 checks the app is installed first.
 */
public class SocialAuthReqBean extends SocialFeatureBaseBean {
    public static final Creator CREATOR = new SocialAuthReqBeanCreator();

    public int platform;
    public int installCheckMode;

    public SocialAuthReqBean() {
    }

    public SocialAuthReqBean(Parcel in) {
        super(in);
        platform = in.readInt();
        // Must stay second, mirroring writeToParcel, or the two ints swap.
        installCheckMode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(platform);
        dest.writeInt(installCheckMode);
    }

    public int getPlatform() {
        return platform;
    }

    public int getInstallCheckMode() {
        return installCheckMode;
    }

    public void setInstallCheckMode(int installCheckMode) {
        this.installCheckMode = installCheckMode;
    }

    /**
     * Sets only the platform; installCheckMode stays 0 until setInstallCheckMode is called.
     */
    public SocialAuthReqBean(int platform) {
        this.platform = platform;
    }
}

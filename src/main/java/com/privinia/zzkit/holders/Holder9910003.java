/*
 * Video card holder whose behaviour comes entirely from VideoFeedHolder, since it adds only a
 * constructor; Wrapper9910003 is the row type whose zz_content holds a Feed9910003Bean.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.VideoFeedHolder;

import com.privinia.zzkit.holders.beans.Feed9910003Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

/**
 * Video card (9910003) on the shared video layout.
 */
public class Holder9910003 extends VideoFeedHolder<Feed9910003Bean, Holder9910003.Wrapper9910003> {

    public Holder9910003(ViewGroup parent) {
        super(parent);
    }

    public static class Wrapper9910003 extends HolderBeanWrapper<Feed9910003Bean> {
    }
}

/*
 * Video card holder whose behaviour comes entirely from VideoFeedHolder, since it adds only a
 * constructor; Wrapper9910001 is the row type whose zz_content holds a Feed9910001Bean.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.VideoFeedHolder;

import com.privinia.zzkit.holders.beans.Feed9910001Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

/**
 * Video card (9910001) on the shared video layout.
 */
public class Holder9910001 extends VideoFeedHolder<Feed9910001Bean, Holder9910001.Wrapper9910001> {

    public Holder9910001(ViewGroup parent) {
        super(parent);
    }

    public static class Wrapper9910001 extends HolderBeanWrapper<Feed9910001Bean> {
    }
}

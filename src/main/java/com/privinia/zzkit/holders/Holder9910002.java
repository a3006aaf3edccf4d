/*
 * Video card holder whose behaviour comes entirely from VideoFeedHolder, since it adds only a
 * constructor; Wrapper9910002 is the row type whose zz_content holds a Feed9910002Bean.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.VideoFeedHolder;

import com.privinia.zzkit.holders.beans.Feed9910002Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

/**
 * Video card (9910002) on the shared video layout.
 */
public class Holder9910002 extends VideoFeedHolder<Feed9910002Bean, Holder9910002.Wrapper9910002> {

    public Holder9910002(ViewGroup parent) {
        super(parent);
    }

    public static class Wrapper9910002 extends HolderBeanWrapper<Feed9910002Bean> {
    }
}

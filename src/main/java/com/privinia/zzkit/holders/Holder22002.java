package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.TopImageFeedHolder;

import com.privinia.zzkit.holders.beans.Feed22002Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

/**
 * Top-image article card (22002); its rows name their layout variant in cell_type.
 */
public class Holder22002 extends TopImageFeedHolder<Feed22002Bean, Holder22002.Wrapper22002> {

    public Holder22002(ViewGroup parent) {
        super(parent);
    }

    /**
     * Holder220021 and Holder220022 share this wrapper, so all three layouts read their rows as
     * Feed22002Bean.
     */
    public static class Wrapper22002 extends HolderBeanWrapper<Feed22002Bean> {
    }
}

package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.TopImageFeedHolder;

import com.privinia.zzkit.holders.beans.Feed22003Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

/**
 * Top-image article card (22003); its rows name their layout variant in cell_type.
 */
public class Holder22003 extends TopImageFeedHolder<Feed22003Bean, Holder22003.Wrapper22003> {

    public Holder22003(ViewGroup parent) {
        super(parent);
    }

    /**
     * Holder220031 and Holder220032 share this wrapper, so all three layouts read their rows as
     * Feed22003Bean.
     */
    public static class Wrapper22003 extends HolderBeanWrapper<Feed22003Bean> {
    }
}

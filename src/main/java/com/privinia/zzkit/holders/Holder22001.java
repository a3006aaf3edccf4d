package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.TopImageFeedHolder;

import com.privinia.zzkit.holders.beans.Feed22001Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

/**
 * Top-image article card (22001); its rows name their layout variant in cell_type.
 */
public class Holder22001 extends TopImageFeedHolder<Feed22001Bean, Holder22001.Wrapper22001> {

    public Holder22001(ViewGroup parent) {
        super(parent);
    }

    /**
     * Holder220011 and Holder220012 share this wrapper, so all three layouts read their rows as
     * Feed22001Bean.
     */
    public static class Wrapper22001 extends HolderBeanWrapper<Feed22001Bean> {
    }
}

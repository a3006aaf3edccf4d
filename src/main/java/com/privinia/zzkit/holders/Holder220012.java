/*
 * Holder with no code of its own, typed on Holder22001's Wrapper22001 row, so it binds the same
 * Feed22001Bean data as Holder22001.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.TopImageFeedHolder;

import com.privinia.zzkit.holders.beans.Feed22001Bean;

/**
 * Layout variant 2 (cell_type 220012) of the 22001 card.
 */
public class Holder220012 extends TopImageFeedHolder<Feed22001Bean, Holder22001.Wrapper22001> {

    public Holder220012(ViewGroup parent) {
        super(parent);
    }
}

/*
 * Holder with no code of its own, sharing Holder22001's base and its Wrapper22001 row type, so it
 * binds the same Feed22001Bean rows.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.TopImageFeedHolder;

import com.privinia.zzkit.holders.beans.Feed22001Bean;

/**
 * Layout variant 1 (cell_type 220011) of the 22001 card.
 */
public class Holder220011 extends TopImageFeedHolder<Feed22001Bean, Holder22001.Wrapper22001> {

    public Holder220011(ViewGroup parent) {
        super(parent);
    }
}

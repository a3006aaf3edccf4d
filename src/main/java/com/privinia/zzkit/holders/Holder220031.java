/*
 * Holder with no code of its own, sharing Holder22003's base and its Wrapper22003 row type, so it
 * binds the same Feed22003Bean rows.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.TopImageFeedHolder;

import com.privinia.zzkit.holders.beans.Feed22003Bean;

/**
 * Layout variant 1 (cell_type 220031) of the 22003 card.
 */
public class Holder220031 extends TopImageFeedHolder<Feed22003Bean, Holder22003.Wrapper22003> {

    public Holder220031(ViewGroup parent) {
        super(parent);
    }
}

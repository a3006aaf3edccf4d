/*
 * Holder with no code of its own, sharing Holder22002's base and its Wrapper22002 row type, so it
 * binds the same Feed22002Bean rows.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.TopImageFeedHolder;

import com.privinia.zzkit.holders.beans.Feed22002Bean;

/**
 * Layout variant 1 (cell_type 220021) of the 22002 card.
 */
public class Holder220021 extends TopImageFeedHolder<Feed22002Bean, Holder22002.Wrapper22002> {

    public Holder220021(ViewGroup parent) {
        super(parent);
    }
}

/*
 * Holder with no code of its own, typed on Holder22002's Wrapper22002 row, so it binds the same
 * Feed22002Bean data as Holder22002.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.TopImageFeedHolder;

import com.privinia.zzkit.holders.beans.Feed22002Bean;

/**
 * Layout variant 2 (cell_type 220022) of the 22002 card.
 */
public class Holder220022 extends TopImageFeedHolder<Feed22002Bean, Holder22002.Wrapper22002> {

    public Holder220022(ViewGroup parent) {
        super(parent);
    }
}

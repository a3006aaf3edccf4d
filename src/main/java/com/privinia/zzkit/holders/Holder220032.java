/*
 * Holder with no code of its own, typed on Holder22003's Wrapper22003 row, so it binds the same
 * Feed22003Bean data as Holder22003.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.TopImageFeedHolder;

import com.privinia.zzkit.holders.beans.Feed22003Bean;

/**
 * Layout variant 2 (cell_type 220032) of the 22003 card.
 */
public class Holder220032 extends TopImageFeedHolder<Feed22003Bean, Holder22003.Wrapper22003> {

    public Holder220032(ViewGroup parent) {
        super(parent);
    }
}

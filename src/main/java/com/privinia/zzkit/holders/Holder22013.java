/*
 * Feed card holder whose only code is its constructor, so everything it shows comes from
 * TopImageFeedHolder; Wrapper22013 is its row type, carrying a plain FeedHolderBean in zz_content.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.TopImageFeedHolder;

import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

/**
 * Top-image article card (22013).
 */
public class Holder22013 extends TopImageFeedHolder<FeedHolderBean, Holder22013.Wrapper22013> {

    public Holder22013(ViewGroup parent) {
        super(parent);
    }

    public static class Wrapper22013 extends HolderBeanWrapper<FeedHolderBean> {
    }
}

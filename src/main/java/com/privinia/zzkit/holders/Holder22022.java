/*
 * Feed card holder whose only code is its constructor, so everything it shows comes from
 * TopImageFeedHolder; Wrapper22022 is its row type, carrying a plain FeedHolderBean in zz_content.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import app.feed.holder.TopImageFeedHolder;

import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

/**
 * Top-image article card (22022).
 */
public class Holder22022 extends TopImageFeedHolder<FeedHolderBean, Holder22022.Wrapper22022> {

    public Holder22022(ViewGroup parent) {
        super(parent);
    }

    public static class Wrapper22022 extends HolderBeanWrapper<FeedHolderBean> {
    }
}

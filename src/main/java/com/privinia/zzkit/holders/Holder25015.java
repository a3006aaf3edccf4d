package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.Feed25015Bean;

import shared.kit.holder.core.base.HolderEvent;
import app.feed.holder.BaseArticleHolder;

public class Holder25015 extends BaseArticleHolder<Feed25015Bean, String> {

    public Holder25015(ViewGroup parent) {
        super(parent, R.layout.holder_25015);
    }

    @Override
    public void bind(Feed25015Bean item) {
        // Rendering and navigation are left to BaseArticleHolder; this holder only picks the
        // layout.
        bindArticle(item);
    }

    @Override
    public void handleEvent(HolderEvent<Feed25015Bean, String> event) {
        openArticle(event.data);
    }
}

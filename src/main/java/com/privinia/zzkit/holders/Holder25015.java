/*
 * Shows a Feed25015Bean, which is itself the list item with no wrapper. Binding and opening come
 * from BaseArticleHolder's bindArticle and openArticle.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.Feed25015Bean;

import app.kit.core.holder.base.ItemEvent;
import app.feed.holder.BaseArticleHolder;

public class Holder25015 extends BaseArticleHolder<Feed25015Bean, String> {

    public Holder25015(ViewGroup parent) {
        super(parent, R.layout.holder_25015);
    }

    @Override
    public void onBindData(Feed25015Bean item) {
        bindArticle(item);
    }

    @Override
    public void onViewClicked(ItemEvent<Feed25015Bean, String> event) {
        openArticle(event.data);
    }
}

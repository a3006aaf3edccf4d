/*
 * Uses the same holder_25015 layout as Holder25015, but the item is a Wrapper250151. Its
 * zz_content goes to the inherited bindArticle and openArticle.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.Feed250151Bean;
import com.privinia.zzkit.bean.Feed25015Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import app.kit.core.holder.base.ItemEvent;
import app.util.JsonUtils;
import app.feed.holder.BaseArticleHolder;

public class Holder250151 extends BaseArticleHolder<Holder250151.Wrapper250151, String> {

    public Holder250151(ViewGroup parent) {
        super(parent, R.layout.holder_25015);
    }

    @Override
    public void onBindData(Wrapper250151 item) {
        bindArticle(item.zz_content);
    }

    @Override
    public void onViewClicked(ItemEvent<Wrapper250151, String> event) {
        openArticle(event.data.zz_content);
    }

    public static class Wrapper250151 extends HolderBeanWrapper<Feed250151Bean> {
        public Wrapper250151(Feed25015Bean feed25015Bean) {
            // The Feed25015Bean is copied into a Feed250151Bean by serializing it with JsonUtils
            // and parsing that text back as the new class. Only values that survive this
            // conversion carry over.
            zz_content = JsonUtils.fromJson(JsonUtils.toJson(feed25015Bean), Feed250151Bean.class);
            zz_type = "250151";
        }
    }
}

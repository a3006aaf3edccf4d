/*
 * Shows an optional title above a row of shortcut tiles, one per ContentBean in the bound
 * SmallBannerBean. onBindData rebuilds the tile list on every bind. It installs a fresh
 * SmallBannerClickListener for this holder, so tile clicks go through that listener rather than
 * onViewClicked. ContentBean is also the entry type used by SmallBanner2Holder.
 */
package com.privinia.zzkit.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.privinia.core.lego.R;
import com.privinia.core.lego.widget.ShortcutView;
import com.privinia.core.lego.widget.ShortcutViewGroup;
import com.privinia.zzkit.bean.RedirData;

import app.kit.core.holder.base.ItemEvent;
import app.feed.holder.BaseFeedHolder;
import app.feed.holder.SmallBannerClickListener;

import java.util.ArrayList;
import java.util.List;

public class SmallBannerHolder extends BaseFeedHolder<SmallBannerHolder.SmallBannerBean> {

    public TextView titleView;
    public ShortcutViewGroup shortcutGroup;

    public SmallBannerHolder(ViewGroup parent) {
        super(parent, R.layout.view_holder_title_style_layout);
        titleView = itemView.findViewById(R.id.tvTitle);
        shortcutGroup = itemView.findViewById(R.id.sv);
    }

    @Override
    public void onViewClicked(ItemEvent<SmallBannerBean, String> data) {
        //no op
    }

    @Override
    public void onBindData(SmallBannerBean bean) {
        titleView.setText(bean.title);
        // A null or empty title hides the view; any other text shows it.
        titleView.setVisibility(TextUtils.isEmpty(bean.title) ? View.GONE : View.VISIBLE);
        ShortcutViewGroup shortcutGroup1 = shortcutGroup;
        List<ShortcutView.ShortcutItem> list = new ArrayList<>();
        // With a null zz_content, setData gets an empty list, never null.
        if (bean.zz_content != null) {
            for (ContentBean contentBean : bean.zz_content) {
                // Each tile takes the entry's title and picture URL and also carries the
                // ContentBean itself, so link, channel, id and redirect_data stay with the tile.
                ShortcutView.ShortcutItem item = new ShortcutView.ShortcutItem(contentBean.title, contentBean.article_pic, contentBean);
                list.add(item);
            }
        }

        shortcutGroup1.setData(list);
        shortcutGroup.setOnItemClickListener(new SmallBannerClickListener(this));
    }

    @Keep
    public static class SmallBannerBean extends ViewHolderBean {
        public String title;
        public List<ContentBean> zz_content;
    }

    @Keep
    public static class ContentBean {
        public String title;
        public String article_pic;
        public String link;
        public String channel;
        public String id;
        public RedirData redirect_data;
    }
}

/*
 * Feed card that shows banner entries in an auto-scrolling pager with a circular page indicator.
 * onBindData copies the card's zz_content into the inner adapter and notifies it. Each page is a
 * Banner2InnerHolder that loads the entry's picture and shows an optional logo, and on click it
 * redirects with the entry's redirect data. The indicator follows the pager in infinite mode, and
 * a Banner2DataObserver receives the adapter's change notifications.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import app.kit.core.holder.base.ItemEvent;
import app.feed.holder.Banner2DataObserver;
import app.feed.holder.BaseFeedHolder;
import app.cache.RedirectHandler;
import app.image.request.ImageRequest;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.banner.AutoScrollBanner;
import com.privinia.core.lego.R;
import com.privinia.core.lego.widget.CirclePageIndicator;
import com.privinia.zzkit.bean.RouterParams;

import java.util.LinkedList;
import java.util.List;

public class Banner2Holder extends BaseFeedHolder<Banner2Holder.BannerBean> {

    /**
     * Field initialisers run after the super constructor, so itemView already holds the inflated
     * home_banner_2 layout here.
     */
    public AutoScrollBanner banner = itemView.findViewById(R.id.banner);
    public CirclePageIndicator indicator = itemView.findViewById(R.id.indicator);

    public static CirclePageIndicator getIndicator(Banner2Holder holder) {
        return holder.indicator;
    }
    public Banner2Adapter adapter = new Banner2Adapter();

    public Banner2Holder(ViewGroup parent) {
        super(parent, R.layout.home_banner_2);
        banner.setAdapter(adapter);
        indicator.setViewPager(banner);
        indicator.setInfinite(true);
        // Registered last, after the pager and indicator are wired, so the observer gets the
        // adapter's change notifications from the first bind on.
        adapter.registerAdapterDataObserver(new Banner2DataObserver(this));
    }

    @Override
    public void onBindData(BannerBean data) {
        try {
            List<BannerHolder.ContentBean> list = data.zz_content;
            // Items are replaced, not appended, so a recycled holder never keeps a previous card's
            // entries; a null list leaves the banner empty.
            adapter.items.clear();
            if (list != null) {
                adapter.items.addAll(list);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The indicator shows only with two or more entries, so one entry gives GONE. If
            // zz_content is null the exception is caught and visibility stays as it was.
            indicator.setVisibility(data.zz_content.size() <= 1 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewClicked(ItemEvent<BannerBean, String> payload) {

    }

    @Keep
    public static class BannerBean extends ViewHolderBean {
        public List<BannerHolder.ContentBean> zz_content;
        public String title;
    }

    public static class Banner2InnerHolder extends RecyclerView.ViewHolder {
        public ImageView image = itemView.findViewById(R.id.iv);
        public TextView logo = itemView.findViewById(R.id.tvLogo);
        public BannerHolder.ContentBean content;

        public Banner2InnerHolder(ViewGroup parent) {
            // Inflated without a parent, so the root's layout_ attributes are not applied.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_banner_inner_item_layout, null));
            itemView.setOnClickListener(v -> {
                try {
                    // A click before bindContent leaves content null; the exception is caught and
                    // printed, and the click is still tracked.
                    RouterParams params = new RouterParams(content.id, content.channel);
                    RedirectHandler.withParams(params).redirect(content.redirect_data, (Activity) v.getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick((View) v);
            });
        }

        public void bindContent(BannerHolder.ContentBean content) {
            // A null entry keeps whatever content and image the page showed before.
            if (content == null) return;
            this.content = content;
            ImageRequest.Builder request = new ImageRequest.Builder(itemView);
            request.model = content.article_pic;
            request.errorDrawable = request.placeholderDrawable = com.privinia.core.compat.R.drawable.img_placeholder_1008x258_white_saas;
            request.into(image);
            logo.setText(content.logo);
            // The logo is hidden when its text is null or empty.
            logo.setVisibility(TextUtils.isEmpty(content.logo) ? View.GONE : View.VISIBLE);

        }
    }

    public static class Banner2Adapter extends RecyclerView.Adapter {
        public List<BannerHolder.ContentBean> items = new LinkedList<>();


        public Banner2Adapter() {
            super();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Banner2InnerHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((Banner2InnerHolder) holder).bindContent(items.get(position));

        }

        @Override
        public long getItemId(int position) {
            int hash = items.get(position).hashCode();
            // Adds the hash of the tag string plus position to the entry's hash in int arithmetic,
            // letting overflow wrap, then widens the result to long. The same entry at positions 0
            // and 1 therefore gets different ids.
            return ("AutoScrollBannerAdapter" + position).hashCode() + hash;
        }
    }
}

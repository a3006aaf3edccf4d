/*
 * Feed card showing a list of ContentBean entries as pages of an auto-scrolling pager, with a
 * circular indicator in infinite mode. onBindData refills the inner adapter from zz_content and
 * notifies it, and a BannerDataObserver registered on the adapter receives those changes. Each
 * page loads the entry's picture with rounded corners and an optional logo. A click redirects
 * through RedirectHandler with the entry's id and channel.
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
import app.feed.holder.BannerDataObserver;
import app.feed.holder.BaseFeedHolder;
import app.cache.RedirectHandler;
import app.image.request.ImageRequest;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.banner.AutoScrollBanner;
import com.privinia.core.lego.R;
import com.privinia.core.lego.widget.CirclePageIndicator;
import com.privinia.zzkit.bean.RedirData;
import com.privinia.zzkit.bean.RouterParams;

import java.util.LinkedList;
import java.util.List;

public class BannerHolder extends BaseFeedHolder<BannerHolder.BannerBean> {

    /**
     * These initialisers run after super(parent, layout), so itemView is already inflated from
     * home_banner.
     */
    public AutoScrollBanner banner = itemView.findViewById(R.id.banner);
    public CirclePageIndicator indicator = itemView.findViewById(R.id.indicator);

    public static CirclePageIndicator getIndicator(BannerHolder holder) {
        return holder.indicator;
    }
    public BannerAdapter adapter = new BannerAdapter();

    public BannerHolder(ViewGroup parent) {
        super(parent, R.layout.home_banner);
        banner.setAdapter(adapter);
        indicator.setViewPager(banner);
        indicator.setInfinite(true);
        // Registered after the pager and indicator are connected, so the observer sees changes
        // from the first onBindData on.
        adapter.registerAdapterDataObserver(new BannerDataObserver(this));
    }

    @Override
    public void onBindData(BannerBean data) {
        try {
            List<ContentBean> list = data.zz_content;
            // Clearing first means a recycled card never mixes entries from its previous data; a
            // null list leaves the pager empty.
            adapter.items.clear();
            if (list != null) {
                adapter.items.addAll(list);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Visible only for two or more entries, e.g. a single banner hides the dots. A null
            // zz_content throws here and is caught, leaving visibility unchanged.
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

    @Keep
    public static class ContentBean {
        public String id;
        public String channel;
        public String link;
        public String title;
        public String article_pic;
        public RedirData redirect_data;
        public String logo;
    }

    public static class BannerInnerHolder extends RecyclerView.ViewHolder {
        public ImageView image = itemView.findViewById(R.id.iv);
        public TextView logo = itemView.findViewById(R.id.tvLogo);
        public ContentBean content;

        public BannerInnerHolder(ViewGroup parent) {
            // Inflated with no parent, so the root's layout_ attributes are not applied.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_banner_inner_item_layout, null));
            itemView.setOnClickListener(v -> {
                try {
                    // Before bindContent, content is null and this throws; the catch prints it and
                    // the click is still tracked.
                    RouterParams params = new RouterParams(content.id, content.channel);
                    // The view's context must be an Activity; otherwise the ClassCastException is
                    // caught the same way.
                    RedirectHandler.withParams(params)
                            .redirect(content.redirect_data, (Activity) v.getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick((View) v);
            });
        }

        public void bindContent(ContentBean content) {
            // A null entry leaves the previous content, picture and logo in place.
            if (content == null) return;
            this.content = content;
            ImageRequest.Builder request = new ImageRequest.Builder(itemView);
            request.model = content.article_pic;
            request.errorDrawable = request.placeholderDrawable = com.privinia.core.compat.R.drawable.img_placeholder_1008x258_white_saas;
            // Unlike Banner2Holder's pages, the picture here gets rounded corners of radius 6.
            request.roundCorners(6);
            request.into(image);
            logo.setText(content.logo);
            // The logo is hidden when its text is null or empty.
            logo.setVisibility(TextUtils.isEmpty(content.logo) ? View.GONE : View.VISIBLE);

        }
    }

    public static class BannerAdapter extends RecyclerView.Adapter {
        public List<ContentBean> items = new LinkedList<>();


        public BannerAdapter() {
            super();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BannerInnerHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((BannerInnerHolder) holder).bindContent(items.get(position));

        }

        @Override
        public long getItemId(int position) {
            int hash = items.get(position).hashCode();
            // The int sum of the two hashes wraps on overflow before widening to long, and the
            // position in the string gives the same entry different ids at different positions.
            return ("AutoScrollBannerAdapter" + position).hashCode() + hash;
        }
    }
}

/*
 * Builds the header of the bask list: an article card, a horizontal tab row and a date sub-tab
 * filter, all filled from one BaskListResponse.Content by bindContent. Tab and date choices are
 * kept locally in selectedTab and dateIndex and, once setEvent has supplied an event, forwarded to
 * it cast to BaskListPresenter through onTabSelected and onSubTabSelected. The card click reads
 * the presenter's card to redirect, so it does nothing until both are set. reset only zeroes the
 * two indices, and the next bindContent applies them to the views.
 */
package com.privinia.client.android.community.bask;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.client.android.community.R;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.view.BaskStarView;
import com.privinia.zzkit.view.FilterView;

import app.client.community.feature.bask.list.BaskListEvent;
import app.client.community.feature.bask.list.BaskListPresenter;
import app.client.community.feature.bask.list.TabItemDecoration;
import app.image.load.ImageLoader;
import app.cache.RedirectHandler;

import java.util.List;

public class BaskListHeadView extends LinearLayout {


    public ViewGroup articleContainer;
    public ImageView posterView;
    public TextView articleTitleView;

    /**
     * Null until setEvent; every use checks it and then casts it to BaskListPresenter.
     */
    public BaskListEvent event;
    public BaskStarView starView;
    /**
     * Index of the highlighted tab, starting at 0; read both when binding labels and when
     * bindContent scrolls the tab row.
     */
    public int selectedTab;
    public RecyclerView tabFilter;
    public FilterView dateFilter;
    public int dateIndex;
    /**
     * Last non-null content passed to bindContent; the date listener indexes its filter_sub_tab
     * array.
     */
    public BaskListResponse.Content content;
    public TabAdapter tabAdapter;

    private class TabAdapter extends RecyclerView.Adapter {

        /**
         * Assigned by bindContent; while null the adapter reports zero items.
         */
        public List<BaskListResponse.FilterTab> tabs;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
            LabelHolder holder = (LabelHolder) _holder;
            try {
                BaskListResponse.FilterTab tab = tabs.get(position);
                holder.labelView.setText(tab.tag_name);
                // The position is captured at bind time. Tapping the selected tab only tracks the
                // click; tapping another, say from 0 to 2, stores 2, tells the presenter, and
                // rebinds all labels so both selected flags update.
                holder.labelView.setOnClickListener(v -> {
                    if (selectedTab == position) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    selectedTab = position;
                    if (event != null) {
                        BaskListPresenter presenter = (BaskListPresenter) event;
                        presenter.onTabSelected(tab);
                    }
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                });
                holder.labelView.setSelected(position == selectedTab);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent the inflater ignores the root layout params from the item XML.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_item, null);
            return new LabelHolder(inflate);
        }

        @Override
        public int getItemCount() {
            return tabs != null ? tabs.size() : 0;
        }
    }

    private class LabelHolder extends RecyclerView.ViewHolder {
        public TextView labelView;

        public LabelHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.label);
        }
    }

    public BaskListHeadView(Context context) {
        this(context, null);
    }

    public BaskListHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaskListHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view first, so the findViewById calls below can resolve
        // its children.
        LayoutInflater.from(getContext()).inflate(R.layout.bask_list_head_view, this);
        articleContainer = findViewById(R.id.head_article_container);
        posterView = findViewById(R.id.article_poster);
        articleTitleView = findViewById(R.id.article_title);
        ViewGroup specialFilter = findViewById(R.id.filter_container);
        TextView purchaseView = findViewById(R.id.purchase);
        starView = findViewById(R.id.star_view);
        tabFilter = findViewById(R.id.tab_filter);

        dateFilter = findViewById(R.id.date_filter);
        starView.setStarSize(15);
        dateFilter.setMargin(16);
        tabFilter.addItemDecoration(new TabItemDecoration(BaskListHeadView.this));
        tabAdapter = new TabAdapter();
        tabFilter.setAdapter(tabAdapter);
        // Redirects to the presenter's current card article, using its context as the Activity;
        // without an event or card the click is only tracked.
        articleContainer.setOnClickListener((v) -> {
            if (event != null) {
                BaskListPresenter presenter = (BaskListPresenter) event;
                BaskListResponse.Card card = presenter.card;
                if (card != null) {
                    RedirectHandler.withParams(new RouterParams(card.article_id, Integer.valueOf(card.article_channel_id).intValue()))
                            .redirect(presenter.card.redirect_data, (Activity) presenter.context);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dateFilter.setOnItemSelectListener((v) -> {
            // dateIndex is stored before the lookup; if content is still null or, with three
            // sub-tabs, v is 3, the exception is printed and the presenter is not told.
            dateIndex = v;
            try {
                BaskListResponse.FilterTab tag = content.filter_sub_tab[v];
                if (event == null) {
                    return;
                }
                BaskListPresenter presenter = (BaskListPresenter) event;
                presenter.onSubTabSelected(tag);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        dateFilter.setSelect(dateIndex);

    }


    /**
     * Updates both the stored index and the filter view, unlike reset, which leaves the views
     * alone.
     */
    public void setDateSelect(int index) {
        this.dateIndex = index;
        dateFilter.setSelect(index);
    }


    public void setEvent(BaskListEvent event) {
        this.event = event;
    }

    public void reset() {
        dateIndex = 0;
        selectedTab = 0;
    }

    public void bindContent(BaskListResponse.Content content) {
        // A null content is ignored, keeping the previously bound content and views.
        if (content == null) return;
        this.content = content;
        BaskListResponse.Card card = content.card;
        if (card != null && card.dataValid()) {
            articleContainer.setVisibility(VISIBLE);
            ImageLoader.loadImage(posterView, card.article_pic);
            articleTitleView.setText(card.article_title);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) articleTitleView.getLayoutParams();
            // A positive author score shows stars and limits the title to one line aligned with
            // the poster top; otherwise stars are hidden and the title may use two lines, centred
            // vertically.
            if (card.author_score > 0) {
                starView.setVisibility(VISIBLE);
                starView.setRating(card.author_score, true);
                articleTitleView.setMaxLines(1);
                lp.addRule(RelativeLayout.ALIGN_TOP, R.id.article_poster);
            } else {
                starView.setVisibility(GONE);
                articleTitleView.setMaxLines(2);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
            }
        } else {
            articleContainer.setVisibility(GONE);
        }

        List<BaskListResponse.FilterTab> tabItems = content.filter_tab;
        if (tabItems != null && !tabItems.isEmpty()) {
            tabFilter.setVisibility(VISIBLE);
            // Each new content replaces the tab list, then the row scrolls to selectedTab, which
            // after reset is 0.
            tabAdapter.tabs = tabItems;
            tabAdapter.notifyDataSetChanged();
            tabFilter.scrollToPosition(selectedTab);
        } else {
            tabFilter.setVisibility(GONE);
        }
        BaskListResponse.FilterTab[] filterTabs = content.filter_sub_tab;
        if (filterTabs != null && !(filterTabs.length == 0)) {
            dateFilter.setVisibility(VISIBLE);
            // Names are copied in order, so item v in the date filter maps back to
            // filter_sub_tab[v]; for two sub-tabs the filter gets two names at indices 0 and 1.
            String[] tabs = new String[filterTabs.length];
            for (int i = 0; i < filterTabs.length; i++) {
                tabs[i] = filterTabs[i].tag_name;
            }
            dateFilter.setData(tabs);
        } else {
            dateFilter.setVisibility(GONE);
        }
        // Reapplies the stored date selection after new data, including 0 after reset.
        dateFilter.setSelect(dateIndex);


    }


}

/*
 * Shows a brand's series in a two-column grid, reading brand_id, series_id and brand_name from the
 * intent. Tapping a series opens this same route again, with the tapped id as series_id. load
 * shows the loading state and asks the presenter for page "1". The presenter answers through
 * showSeries or appendSeries, which fill the adapter or switch to the empty state. showError only
 * shows a toast.
 */
package com.privinia.core.module_wiki.series;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.privinia.core.compat.mvp.BaseMVPActivity;
import com.privinia.core.module_wiki.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastUtils;
import common.util.DensityUtil;
import wiki.series.SeriesAdapter;
import wiki.series.SeriesItemDecoration;
import wiki.series.SeriesPresenter;
import wiki.series.SeriesPresenterImpl;
import wiki.series.SeriesView;

/**
 * A brand's series (extras brand_id, brand_name; series_id for the series under one series) in two
 * columns; a tapped series opens its own series the same way.
 */
@Route(path = "/baike/wiki_activity_series", extras = 4)
public class WikiSeriesActivity extends BaseMVPActivity<SeriesPresenter> implements SeriesView {

    public String brandId;
    public String seriesId;
    public RecyclerView recyclerView;
    public SeriesAdapter adapter;
    public int edgeSpacing;
    public int innerSpacing;
    public int bottomSpacing;

    /**
     * These return the pixel spacings computed in onCreate, and all three are 0 before onCreate
     * has run.
     */
    public static int getEdgeSpacing(WikiSeriesActivity activity) {
        return activity.edgeSpacing;
    }

    public static int getInnerSpacing(WikiSeriesActivity activity) {
        return activity.innerSpacing;
    }

    public static int getBottomSpacing(WikiSeriesActivity activity) {
        return activity.bottomSpacing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiki_series);
        brandId = getIntent().getStringExtra("brand_id");
        seriesId = getIntent().getStringExtra("series_id");
        String title = getIntent().getStringExtra("brand_name");
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "" : title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // Converted to pixels once here, before the item decoration is added.
        edgeSpacing = DensityUtil.dp2px(this, 15);
        innerSpacing = DensityUtil.dp2px(this, 5);
        bottomSpacing = DensityUtil.dp2px(this, 10);
        recyclerView = findViewById(R.id.rv_series);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new SeriesItemDecoration(this));
        // Each tap opens a new instance of this activity. brandId is carried over, the tapped
        // series' name becomes the next title, and its id becomes the series_id whose series that
        // page loads.
        adapter = new SeriesAdapter((id, name) -> ARouter.getInstance().build("/baike/wiki_activity_series")
                .withString("brand_id", brandId)
                .withString("brand_name", name)
                .withString("series_id", id)
                .navigation(this));
        recyclerView.setAdapter(adapter);
        load();
    }

    public void load() {
        showLoading();
        ((SeriesPresenterImpl) getPresenter()).loadSeries(brandId, TextUtils.isEmpty(seriesId) ? "0" : seriesId, "1");
    }

    @Override
    public void onRetry() {
        load();
    }

    @Override
    public SeriesPresenter createPresenter(Context context) {
        return new SeriesPresenterImpl(context, this);
    }

    @Override
    public void showSeries(List<com.privinia.core.module_wiki.series.WikiSeriesResponse.WikiSeriesBean> series) {
        // A null or empty answer switches to the empty state and leaves the adapter's old items in
        // place.
        if (series == null || series.isEmpty()) {
            showEmpty();
            return;
        }
        statusLayout.showContent();
        // The adapter takes this list itself, not a copy.
        adapter.items = series;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendSeries(String page, List<WikiSeriesResponse.WikiSeriesBean> series) {
        List<WikiSeriesResponse.WikiSeriesBean> items = new ArrayList<>();
        // Page "1" starts a fresh list, while any other page keeps the shown items ahead of the
        // new ones. For example, 10 shown plus 10 from page "2" gives 20. If page "1" brings
        // nothing, the result is empty and showSeries switches to the empty state.
        if (adapter.items != null && !TextUtils.equals(page, "1")) {
            items.addAll(adapter.items);
        }
        if (series != null) {
            items.addAll(series);
        }
        showSeries(items);
    }

    @Override
    public void showError(String string) {
        // This only shows a toast and leaves the status layout as it is.
        ToastUtils.showWarningToast(this, string);
    }

    @Override
    public void showEmpty() {
        statusLayout.showEmpty();
    }
}

/*
 * Screen for choosing brand filter items across up to three linked lists. The presenter made in
 * createPresenter loads from the launch intent and drives this activity through the
 * BrandFilterView callbacks, which forward to a ThreeListView by level. Levels 1 to 3 fill the
 * primary, second and tertiary lists, but selection applies only to the first two. The same
 * presenter is also handed to the list view through setEVent.
 */
package com.privinia.core.module_wiki.filter;

import com.privinia.core.module_wiki.R;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.compat.common.widget.filter.ThreeListView;
import com.privinia.core.compat.mvp.BaseMVPActivity;

import brand.category.filter.BrandFilterPresenter;
import brand.category.filter.BrandFilterPresenterImpl;
import brand.category.filter.BrandFilterView;

import java.util.List;

@Route(path = "/baike/wiki_activity_brand_filter", extras = 4)
public class WikiFilterActivity extends BaseMVPActivity<BrandFilterPresenter> implements BrandFilterView {

    public ThreeListView filterView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiki_filter);

        // filterView has to be assigned and set up before the presenter starts loading at the end
        // of onCreate, since each view callback below dereferences it.
        filterView = findViewById(R.id.filter_view);
        filterView.setBottomHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        filterView.setEVent(getPresenter());
        filterView.setBottomBackgroundColor(0xffffffff);
        filterView.setFirstBackColor(getResources().getColor(R.color.whitesmoke));

        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ((BrandFilterPresenterImpl) getPresenter()).loadFromIntent(getIntent());
    }

    @Override
    public void showLoading() {
        filterView.showLoading();
    }

    @Override
    public void hideLoading() {
        filterView.hideLoading(null);
    }

    @Override
    public void showEmpty() {
        filterView.showEmpty();
    }

    @Override
    public BrandFilterPresenter createPresenter(Context context) {
        return new BrandFilterPresenterImpl(context, this);
    }

    @Override
    public void showItems(String level, List<FilterResponse.FilterBean> data) {
        // Level strings other than "1", "2" and "3" are ignored, and a null level would throw in
        // this string switch.
        switch (level) {
            case "1":
                filterView.setPrimaryData(data);
                break;
            case "2":
                filterView.setSecondData(data);
                break;
            case "3":
                filterView.setTertiaryData(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void selectItem(String batch, int position) {
        // Only batches "1" and "2" can select a position. A third-level or unknown batch is
        // ignored.
        switch (batch) {
            case "1":
                filterView.selectPrimary(position);
                break;
            case "2":
                filterView.selectSecond(position);
                break;
            default:
                break;
        }
    }

    @Override
    public void clearSelection() {
        filterView.clear();
    }

    @Override
    public void setSelectedIndex(int index) {
        filterView.selectTab(index);
    }
}

package com.privinia.client.bjxq.search.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import c.o.a.ra;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.client.xins.R;

import g.f.a.c.z.g_2;

import app.search.wiki.DrawerCloseListener;
import app.search.wiki.BaseSearchResultFragment;
import app.search.wiki.SimpleWikiFragment;
import app.search.wiki.FilteredWikiFragment;
import app.filter.popup.FilterFragment;
import app.filter.popup.PriceRangeListener;
import app.filter.model.FilterParams;

import q.b.a.d_2;
import q.b.a.n_2;

@Route(path = "/search/common_search_result", extras = 4)
public class SearchResultActivity extends AppCompatActivity implements View.OnClickListener, PriceRangeListener, TabLayout.c_2 {

    public ImageView backButton; // 返回按钮
    public ImageView searchButton; // 搜索按钮
    public TextView searchTextView; // 输入框
    public TabLayout tabLayout; // 搜索类型切换
    public ViewPager2 pager; // 搜索结果

    public ResultPagerAdapter pagerAdapter; // 搜索结果Adapter

    public DrawerLayout drawerLayout; // 筛选Drawer Layout
    public FilterFragment filterFragment; // 筛选Fragment

    public String keyword; // 搜索关键词

    /**
     * 搜索结果Adapter
     */
    public class ResultPagerAdapter extends c.F.a.d_2 {

        public ResultPagerAdapter(c.o.a.E fragmentActivity) {
            super(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getLifecycle());
        }

        @Override
        public Fragment g(int position) {
            if (position == 1) {
                return FilteredWikiFragment.newInstance(keyword);
            } else {
                return SimpleWikiFragment.newInstance(keyword);
            }
        }

        @Override
        public int a() {
            return 2;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        if (!d_2.a().a(this)) {
            d_2.a().d(this);
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        backButton = findViewById(R.id.iv_search_up);
        searchButton = findViewById(R.id.iv_search);
        searchTextView = findViewById(R.id.tv_search);
        tabLayout = findViewById(R.id.tab);
        pager = findViewById(R.id.pager);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchTextView.setOnClickListener(this);

        pagerAdapter = new ResultPagerAdapter(this);
        pager.setUserInputEnabled(false);
        pager.setAdapter(pagerAdapter);

        applyIntent(getIntent());

        g_2 tabLayoutMediator = new g_2(tabLayout, pager, true, false, (tab, position) -> {
            if (position == 0) {
                tab.setText("");
            } else {
                tab.setText("");
            }
        });
        // 绑定 TabLayout 与 ViewPager2
        if (tabLayoutMediator.g) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        tabLayoutMediator.f = tabLayoutMediator.b.getAdapter();
        if (tabLayoutMediator.f == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        tabLayoutMediator.g = true;
        tabLayoutMediator.h = new g_2.c_2(tabLayoutMediator.a);
        tabLayoutMediator.b.a(tabLayoutMediator.h);
        tabLayoutMediator.i = new g_2.d_2(tabLayoutMediator.b, tabLayoutMediator.d);
        tabLayoutMediator.a.a(tabLayoutMediator.i);
        if (tabLayoutMediator.c) {
            tabLayoutMediator.j = tabLayoutMediator.new a_2();
            RecyclerView.a_2 adapter = tabLayoutMediator.f;
            RecyclerView.c_2 observer = tabLayoutMediator.j;
            adapter.a.registerObserver(observer);
        }
        tabLayoutMediator.a();
        tabLayoutMediator.a.a(tabLayoutMediator.b.getCurrentItem(), 0.0F, true);
        tabLayout.a(this);

        filterFragment = (FilterFragment) getSupportFragmentManager().e.c("filter_drawer");
        if (filterFragment == null) {
            filterFragment = FilterFragment.newInstance();
        }
        if (!filterFragment.isAdded()) {
            ra transaction = getSupportFragmentManager().a();
            transaction.a(R.id.frame_drawer, filterFragment, "filter_drawer", 1);
            transaction.a();
        }

        drawerLayout.a(new DrawerCloseListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (d_2.a().a(this)) {
            d_2.a().e(this);
        }
    }

    public Fragment getPageFragment(int position) {
        return getSupportFragmentManager().b("" + pagerAdapter.c(position));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyIntent(intent);

        for (int i = 0; i < pagerAdapter.a(); i++) {
            Fragment fragment = getPageFragment(i);
            if (fragment instanceof BaseSearchResultFragment) {
                ((BaseSearchResultFragment) fragment).onKeywordChanged(keyword);
                ((BaseSearchResultFragment) fragment).onStopRequested();
                if (i == pager.getCurrentItem()) {
                    ((BaseSearchResultFragment) fragment).onListReset();
                }
            }
        }
    }

    public final void applyIntent(Intent intent) {
        keyword = intent.getStringExtra("keyword");
        pager.setCurrentItem(intent.getIntExtra("index", 0));
        searchTextView.setText(keyword);
    }

    public static String getKeyword(SearchResultActivity activity) {
        return activity.keyword;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_search_up) {
            finish();
        } else if (v.getId() == R.id.iv_search || v.getId() == R.id.tv_search) {
            Intent intent = new Intent(this, SearchInputActivity.class);
            intent.putExtra("keyword", keyword);
            intent.putExtra("index", pager.getCurrentItem());
            intent.putExtra("isFromResult", true);
            startActivityForResult(intent, 1024);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1024 && resultCode == RESULT_OK && data != null) {
            onNewIntent(data);
        }
    }

    @n_2
    public void receiverDrawerFilter(FilterParams filterParams) {
        if (drawerLayout == null) {
            return;
        }
        drawerLayout.a(Gravity.RIGHT);
    }

    @Override
    public void onPriceRangeChanged(String min, String max) {
        drawerLayout.g(Gravity.RIGHT);
        if (filterFragment != null) {
            filterFragment.updateFilter(min, null);
        }
    }

    @Override
    public void onRangeReset() {
        if (filterFragment != null) {
            filterFragment.resetFilter();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void a(TabLayout.Tab tab) {
        Fragment fragment = getPageFragment(tab.getPosition());
        if (fragment instanceof BaseSearchResultFragment) {
            ((BaseSearchResultFragment) fragment).onListReset();
        }
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override
    public void b(TabLayout.Tab tab) {
    }

    @Override
    public void c(TabLayout.Tab tab) {
    }
}

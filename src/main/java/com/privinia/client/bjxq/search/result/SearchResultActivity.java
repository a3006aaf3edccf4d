/*
 * Shows search results for one keyword on two pages, with a filter drawer on the right. onCreate
 * registers with EventBus, locks the drawer against swiping, builds a two-page ViewPager2 that
 * only tabs can move, applies the keyword and index from the launch intent, links tabs to pages
 * and adds the FilterFragment to the drawer frame once by tag. Tapping the search box or button
 * reopens SearchInputActivity for a result with request code 1024; a returned keyword goes through
 * onNewIntent, which passes it to the page fragments that already exist. A posted FilterParams
 * closes the drawer and a price range callback opens it again.
 */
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

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.client.xins.R;

import com.google.android.material.tabs.TabLayoutMediator;

import app.search.wiki.DrawerCloseListener;
import app.search.wiki.BaseSearchResultFragment;
import app.search.wiki.SimpleWikiFragment;
import app.search.wiki.FilteredWikiFragment;
import app.filter.popup.FilterFragment;
import app.filter.popup.PriceRangeListener;
import app.filter.model.FilterParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/search/common_search_result", extras = 4)
public class SearchResultActivity extends AppCompatActivity implements View.OnClickListener, PriceRangeListener, TabLayout.OnTabSelectedListener {

    public ImageView backButton; // 返回按钮
    public ImageView searchButton; // 搜索按钮
    public TextView searchTextView; // 输入框
    public TabLayout tabLayout; // 搜索类型切换
    public ViewPager2 pager; // 搜索结果

    public ResultPagerAdapter pagerAdapter; // 搜索结果Adapter

    public DrawerLayout drawerLayout; // 筛选Drawer Layout
    public FilterFragment filterFragment; // 筛选Fragment

    /**
     * Shared with the pages: createFragment reads it when a page is built, and onNewIntent pushes
     * new values into pages that already exist.
     */
    public String keyword; // 搜索关键词

    /**
     * 搜索结果Adapter
     */
    public class ResultPagerAdapter extends FragmentStateAdapter {

        /**
         * Pages live in the activity's support fragment manager, which is where getPageFragment
         * looks them up by tag.
         */
        public ResultPagerAdapter(androidx.fragment.app.FragmentActivity fragmentActivity) {
            super(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getLifecycle());
        }

        @Override
        public Fragment createFragment(int position) {
            // Position 1 gets the filtered wiki page, any other position the simple one; both take
            // the keyword as it is at creation time.
            if (position == 1) {
                return FilteredWikiFragment.newInstance(keyword);
            } else {
                return SimpleWikiFragment.newInstance(keyword);
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at two, matching the two tabs and the loop bound in onNewIntent.
            return 2;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        // The guard stops a second registration, which EventBus rejects with an exception;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed so the user cannot swipe it open; onPriceRangeChanged still opens it from
        // code.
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
        // Swiping is off, so pages change only through tab selection or applyIntent.
        pager.setUserInputEnabled(false);
        pager.setAdapter(pagerAdapter);

        // Runs after setAdapter so setCurrentItem has pages to select.
        applyIntent(getIntent());

        // autoRefresh true rebuilds the tabs when the adapter changes; smoothScroll false makes
        // tab taps jump without animation.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, pager, true, false, (tab, position) -> {
            if (position == 0) {
                tab.setText("");
            } else {
                tab.setText("");
            }
        });
        // 绑定 TabLayout 与 ViewPager2
        tabLayoutMediator.attach();
        // Added after attach; each newly selected tab's page gets its list reset in onTabSelected.
        tabLayout.addOnTabSelectedListener(this);

        // After recreation the fragment manager restores the drawer fragment under this tag, so it
        // is reused instead of adding a second copy.
        filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("filter_drawer");
        if (filterFragment == null) {
            filterFragment = FilterFragment.newInstance();
        }
        if (!filterFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frame_drawer, filterFragment, "filter_drawer");
            transaction.commit();
        }

        drawerLayout.addDrawerListener(new DrawerCloseListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Relies on ViewPager2 tagging pages "f" plus the item id; the default getItemId is the
     * position, so page 1 is "f1". Returns null for a page not yet created.
     */
    public Fragment getPageFragment(int position) {
        return getSupportFragmentManager().findFragmentByTag("f" + pagerAdapter.getItemId(position));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyIntent(intent);

        // Each existing page gets the new keyword and a stop request; only the visible page resets
        // its list here, the other one resets when its tab is selected.
        for (int i = 0; i < pagerAdapter.getItemCount(); i++) {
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

    /**
     * keyword becomes null if the extra is missing; index defaults to 0.
     */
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
            // 1024 is matched in onActivityResult; SearchInputActivity answers RESULT_OK with an
            // intent carrying the keyword and index.
            startActivityForResult(intent, 1024);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Going back from the input screen returns no result, so the current results stay.
        if (requestCode == 1024 && resultCode == RESULT_OK && data != null) {
            // Reuses the onNewIntent path so a returned search acts like a fresh launch.
            onNewIntent(data);
        }
    }

    @Subscribe
    public void receiverDrawerFilter(FilterParams filterParams) {
        // Any FilterParams on the default bus closes the drawer; the check skips events arriving
        // before the drawer is bound.
        if (drawerLayout == null) {
            return;
        }
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void onPriceRangeChanged(String min, String max) {
        drawerLayout.openDrawer(Gravity.RIGHT);
        if (filterFragment != null) {
            filterFragment.restoreFilter(min, null);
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
    public void onTabSelected(TabLayout.Tab tab) {
        // A page not yet created yields null, the instanceof check fails and nothing is reset.
        Fragment fragment = getPageFragment(tab.getPosition());
        if (fragment instanceof BaseSearchResultFragment) {
            ((BaseSearchResultFragment) fragment).onListReset();
        }
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}

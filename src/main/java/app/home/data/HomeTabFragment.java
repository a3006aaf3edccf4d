/*
 * Shows one home feed page: a refreshable list fed by a HomeListViewModel keyed by the page id
 * passed in the arguments. onViewCreated wires the views, the refresh layout, a status layout and
 * three LiveData observers, then calls reloadData. Each full list result swaps layout manager and
 * decoration by list style, fills the adapter and installs a filter holder once. Filter choices
 * come back through onFilterSelected, which scrolls to the filter row and has the view model
 * reapply the filter. An EventBus subscription, registered in onViewCreated and removed in
 * onDestroyView, toggles the publish button.
 */
package app.home.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.cache.CacheProvider;
import app.filter.model.BooleanPair;
import app.base.BaseFragment;
import app.prefs.AppPreferences;
import app.album.video.PublishDraftManager;
import app.account.UserAccount;
import app.base.common.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.client.android.library.ZZRefreshLayout;
import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.client.xins.R;
import com.privinia.core.zzcache.MCacheImpl;
import com.privinia.core.zzpage.PageStatusLayout;
import com.privinia.zzkit.holders.FilterViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is both the status layout's button listener and the filter holder's selection
 * listener.
 */
public class HomeTabFragment extends BaseFragment implements PageStatusLayout.OnButtonClickListener, FilterViewHolder.OnFilterSelectedListener {
    /**
     * Built with the fragment at construction, so it exists before any view; every other field
     * starts null.
     */
    public final HomeFeedAdapter adapter = new HomeFeedAdapter(this, this);
    public ViewGroup container;
    /**
     * Set by addFilterHolder, so it stays null until the first list result arrives.
     */
    public FilterViewHolder filterHolder;
    /**
     * Starts as HomeLayoutManager and is replaced by the list observer when the list style needs
     * the other layout type; onFilterSelected casts it by its current type.
     */
    public RecyclerView.LayoutManager layoutManager;
    public View loginGuide;
    public TextView guideTitle;
    /**
     * Read from the arguments in onViewCreated; "1" is the only page that can show the login
     * guide.
     */
    public String pageId;
    public RecyclerView recyclerView;
    public ZZRefreshLayout refreshLayout;
    /**
     * Last filter chosen with a false flag in onFilterSelected; null until then.
     */
    public FilterViewHolder.FilterBean selectedFilter;
    public PageStatusLayout statusLayout;
    public HomeListViewModel viewModel2;
    public View publishButton;

    /**
     * These static accessors return fields as they stand, so all but the adapter are null before
     * onViewCreated has run.
     */
    public static HomeListViewModel getViewModel(HomeTabFragment homeTabFragment) {
        return homeTabFragment.viewModel2;
    }

    public static FilterViewHolder.FilterBean getSelectedFilter(HomeTabFragment homeTabFragment) {
        return homeTabFragment.selectedFilter;
    }

    public static RecyclerView.LayoutManager getLayoutManager(HomeTabFragment homeTabFragment) {
        return homeTabFragment.layoutManager;
    }

    public static HomeFeedAdapter getAdapter(HomeTabFragment homeTabFragment) {
        return homeTabFragment.adapter;
    }

    public static ViewGroup getContainer(HomeTabFragment homeTabFragment) {
        return homeTabFragment.container;
    }

    public static FilterViewHolder getFilterHolder(HomeTabFragment homeTabFragment) {
        return homeTabFragment.filterHolder;
    }

    /**
     * Resets the footer so paging can resume after an end-of-data state, shows content, ends any
     * load-more animation and requests page one; the outcome arrives through the listData or
     * loadFailed observers.
     */
    public final void reloadData() {
        this.refreshLayout.resetNoMoreData();
        this.statusLayout.showContent();
        this.refreshLayout.finishLoadMoreSmooth();
        this.viewModel2.loadFirstPage();
    }

    @Override
    public void onButtonClick() {
        reloadData();
    }

    /**
     * The page id goes into the arguments so it survives re-creation and is read back in
     * onViewCreated.
     */
    public static HomeTabFragment newInstance(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("pageId", str);
        HomeTabFragment homeTabFragment = new HomeTabFragment();
        homeTabFragment.setArguments(bundle);
        return homeTabFragment;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_home_tab_saas_layout, viewGroup, false);
    }

    @Override
    // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so each created view holds exactly one
        // subscription.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BooleanPair booleanPair) {
        // 8 and 0 are View.GONE and View.VISIBLE; visibility is written only when it differs from
        // the requested state.
        if (booleanPair.first && this.publishButton.getVisibility() == 8) {
            this.publishButton.setVisibility(0);
        } else if (!booleanPair.first && this.publishButton.getVisibility() == 0) {
            this.publishButton.setVisibility(8);
        }
    }

    @Override
    // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        ((TextView) getView().findViewById(R.id.tvSearch)).setText("");
        new CacheProvider.UserHomeHelper(new MCacheImpl("cache_compat"));
        // Shown only for a logged-out user on page "1"; in every other case the guide is hidden if
        // it exists.
        if (!UserAccount.isLoggedIn() && this.loginGuide != null && "1".equals(this.pageId)) {
            this.loginGuide.setVisibility(0);
        } else {
            View view = this.loginGuide;
            if (view != null) {
                view.setVisibility(8);
            }
        }
    }

    @Override
    // app.base.BaseFragment, androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Registered first so publish-button events reach this fragment; undone in onDestroyView.
        EventBus.getDefault().register(this);
        // Must be read before setPageId below passes it to the view model.
        this.pageId = getArguments().getString("pageId");
        view.findViewById(R.id.layout_search).setOnClickListener(view2 -> {
            startActivity(new Intent(HomeTabFragment.this.getContext(), SearchInputActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(view2);
        });
        // The view model must be set here, before the observers and the reloadData call at the end
        // of this method use it.
        this.viewModel2 = getViewModel(new HomeListViewModel.HomeViewModelFactory()).get(HomeListViewModel.class);
        this.viewModel2.setPageId(this.pageId);
        this.publishButton = view.findViewById(R.id.iv_pub);
        this.publishButton.setOnClickListener(view2 -> {
            PublishDraftManager.getInstance().loginAndPublish("", getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(view2);
        });
        // Starting visibility comes from a stored preference; onMessageEvent changes it
        // afterwards.
        if (AppPreferences.preferences.getBoolean("is_show_editor_button", false)) {
            this.publishButton.setVisibility(0);
        } else {
            this.publishButton.setVisibility(8);
        }
        this.container = (ViewGroup) view.findViewById(R.id.fContainer);
        this.refreshLayout = (ZZRefreshLayout) view.findViewById(R.id.sr_layout);
        this.loginGuide = view.findViewById(R.id.loginGuide);
        this.guideTitle = (TextView) view.findViewById(R.id.guiTitle);
        // Pull-to-refresh reloads page one, load-more goes to HomeRefreshListener, and auto
        // load-more triggers it near the list end.
        this.refreshLayout.setOnRefreshListener(layout -> reloadData());
        this.refreshLayout.setOnLoadMoreListener(new HomeRefreshListener(this));
        this.refreshLayout.setEnableAutoLoadMore(true);
        // The status layout is attached around the refresh layout, and its retry button calls
        // reloadData.
        PageStatusLayout.Builder builderAttach = new PageStatusLayout.Builder(view.getContext());
        builderAttach.attach(this.refreshLayout);
        PageStatusLayout.OnButtonClickListener onButtonClickListener = this::reloadData;
        PageStatusLayout.setOnButtonClickListener(builderAttach.statusLayout, onButtonClickListener);
        this.statusLayout = builderAttach.statusLayout;
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rlv);
        // The cast two steps down requires this manager to be a StaggeredGridLayoutManager.
        this.layoutManager = new HomeLayoutManager(this, 2, 1);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setHasFixedSize(true);
        ((StaggeredGridLayoutManager) this.layoutManager).setGapStrategy(2);
        this.recyclerView.addItemDecoration(new HomeItemDecoration(this.recyclerView.getAdapter()));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new ScrollVisibilityListener(this));
        // Each full list result rebuilds decoration and layout for the current list style, refills
        // the adapter and updates footer and status views.
        this.viewModel2.listData.observe(getViewLifecycleOwner(), statusData -> {
            try {
                // Drops the decoration at index 0 so repeated results don't stack spacing; the
                // exception thrown when none exists is printed and skipped.
                this.recyclerView.removeItemDecorationAt(0);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                // Styles "1" and "3" use a linear list; any other style, null included, uses the
                // staggered grid. For example style "3" arriving on a grid switches to
                // LinearLayoutManager and adds HomeTopSpaceDecoration.
                if (!"1".equals(this.viewModel2.getListStyle()) && !"3".equals(this.viewModel2.getListStyle())) {
                    this.recyclerView.addItemDecoration(new HomeItemDecoration(this.recyclerView.getAdapter()));
                    // The manager is replaced only when its type differs, so an unchanged style
                    // keeps the current manager and its scroll position.
                    if (!(this.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
                        this.layoutManager = new StaggeredLayout(this, 2, 1);
                        ((StaggeredGridLayoutManager) this.layoutManager).setGapStrategy(2);
                        this.recyclerView.setLayoutManager(this.layoutManager);
                    }
                } else {
                    if (!(this.recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                        this.layoutManager = new LinearLayoutManager(getActivity());
                        this.recyclerView.setLayoutManager(this.layoutManager);
                    }
                    if ("3".equals(this.viewModel2.getListStyle())) {
                        this.recyclerView.addItemDecoration(new HomeTopSpaceDecoration(this.recyclerView.getAdapter()));
                    } else {
                        this.recyclerView.addItemDecoration(new HomeItemDecoration(this.recyclerView.getAdapter()));
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            // Replaces adapter contents with the visible items and the items held back for paging.
            this.adapter.updateItems(statusData.items, statusData.pendingItems);
            try {
                // Runs after the adapter update so it binds the adapter's current filter
                // component; later calls return early.
                addFilterHolder();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            updateRefreshState();
            // An empty adapter shows the empty page; otherwise load-more stays on only while
            // pending items remain, and with none left the footer closes.
            if (this.adapter.getItemCount() == 0) {
                this.statusLayout.showEmpty();
            } else {
                this.statusLayout.showContent();
                if (statusData.pendingItems.isEmpty()) {
                    this.refreshLayout.setEnableLoadMore(false);
                    this.refreshLayout.closeHeaderOrFooter();
                } else {
                    this.refreshLayout.setEnableLoadMore(true);
                }
            }
        });
        // Paging results: a non-empty list is appended, while null or empty marks end of data in
        // the footer.
        this.viewModel2.appendData.observe(getViewLifecycleOwner(), list -> {
            if (list != null && !list.isEmpty()) {
                this.adapter.addItems(list);
            } else {
                this.refreshLayout.finishLoadMoreWithNoMoreData();
            }
            updateRefreshState();
        });
        // True clears the list and shows the network error page; false only ends the refresh
        // indicators.
        this.viewModel2.loadFailed.observe(getViewLifecycleOwner(), bool -> {
            updateRefreshState();
            if (bool) {
                this.adapter.setItems(null);
                this.statusLayout.showNetError();
            }
        });
        reloadData();
        this.guideTitle.setText(StringUtils.newBuilder("").append(getString(com.geetest.sdk.R.string.app_name)).toString());
        this.loginGuide.setOnClickListener(view2 -> {
            UserAccount.login(getActivity(), () -> {});
            SensorsDataAutoTrackHelper.trackViewOnClick(view2);
        });
    }

    /**
     * Ends whichever of header refresh or footer load-more is active, then hides the BaseFragment
     * loading view; with neither active only the loading view is touched.
     */
    public final void updateRefreshState() {
        if (this.refreshLayout.getState().isHeader) {
            this.refreshLayout.finishRefresh();
        }
        if (this.refreshLayout.getState().isFooter) {
            this.refreshLayout.finishLoadMore();
        }
        hideLoading();
    }

    public final void addFilterHolder() {
        try {
            // Returns when the container already has a child, so the holder is created once per
            // view.
            if (this.container.getChildCount() > 0) {
                return;
            }
            this.filterHolder = new EmptyFilterViewHolder(this, this.container);
            this.filterHolder.onFilterSelected(this);
            this.container.addView(this.filterHolder.itemView);
            // 4 is View.INVISIBLE: the holder keeps its space but is not drawn until something
            // else makes the container visible.
            this.container.setVisibility(4);
            // Bound last, once it is in the container, with the filter component the adapter
            // holds.
            this.filterHolder.bindData(this.adapter.getFilterComponent());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Scans only the recycler's attached children for a FilterViewHolder tagged under home_filter,
     * returning the first found or null when the filter row is off screen.
     */
    public static FilterViewHolder findFilterHolder(HomeTabFragment homeTabFragment) {
        FilterViewHolder filterViewHolder = null;
        for (int i2 = 0; i2 < homeTabFragment.recyclerView.getChildCount(); i2++) {
            View childAt = homeTabFragment.recyclerView.getChildAt(i2);
            if ((childAt.getTag(R.id.home_filter) instanceof FilterViewHolder) && (filterViewHolder = (FilterViewHolder) childAt.getTag(R.id.home_filter)) != null) {
                return filterViewHolder;
            }
        }
        return filterViewHolder;
    }

    @Override
    public void onFilterSelected(final FilterViewHolder.FilterBean filterBean, boolean z) {
        // A false flag records the filter and ends refresh indicators at once; a true flag leaves
        // selectedFilter unchanged.
        if (!z) {
            updateRefreshState();
            this.selectedFilter = filterBean;
        }
        // Runs after 100 ms on the refresh layout's message queue.
        this.refreshLayout.postDelayed(() -> {
            // Scrolls only when the container is visible and the list is idle (scroll state 0);
            // the negative offset places the filter row 10 dp above the top edge.
            if (this.container.getVisibility() == 0 && this.recyclerView.getScrollState() == 0) {
                // scrollToPositionWithOffset is declared separately on each manager type, and the
                // list observer may have switched between them.
                if (this.layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) this.layoutManager).scrollToPositionWithOffset(this.adapter.findFilterPosition(), -UserAccount.dp2px(this.recyclerView, 10));
                } else {
                    ((StaggeredGridLayoutManager) this.layoutManager).scrollToPositionWithOffset(this.adapter.findFilterPosition(), -UserAccount.dp2px(this.recyclerView, 10));
                }
            }
            // Clears any end-of-data footer and open header so the filtered load starts fresh,
            // then applies the filter with the flag inverted.
            this.refreshLayout.resetNoMoreData();
            this.refreshLayout.closeHeaderOrFooter();
            this.viewModel2.applyFilter(filterBean, !z);
            if (!z) {
                hideLoading();
            }
        }, 100L);
    }
}

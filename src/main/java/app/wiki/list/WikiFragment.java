/*
 * Hosts the wiki list screen. It builds the RecyclerView, refresh layout and status page, and
 * passes pull to refresh, load more, retry and EventBus filter events to WikiListViewModel. It
 * then draws whatever that view model posts through its LiveData fields. The first page comes from
 * reload(), which the retry button also calls; later or filtered pages come from load(boolean).
 * Each result and error path ends in finishRefreshing, so the header or footer animation stops.
 */
package app.wiki.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.client.android.library.ZZRefreshLayout;
import com.privinia.core.module_wiki.R;
import com.privinia.core.zzpage.PageStatusLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.base.BaseFragment;
import app.bask.router.BaskServiceRouter;
import app.filter.model.BooleanPair;
import app.filter.model.FilterParams;
import app.filter.model.StringTriple;
import app.filter.popup.FilterBarFragment;
import app.prefs.AppPreferences;
import app.router.RouterManager;
import app.router.service.RouterRequest;
import app.router.impl.RouterService;
import app.util.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WikiFragment extends BaseFragment {
    public ZZRefreshLayout refreshLayout;
    public WikiAdapter adapter;
    public WikiListViewModel viewModel;
    public RecyclerView recyclerView;
    public PageStatusLayout statusLayout;
    public View editorButton;
    private RecyclerView.OnScrollListener scrollListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps EventBus from throwing on a second registration of the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModelProvider.Factory factory = new WikiListViewModel.WikiViewModelFactory();
        viewModel = getViewModel(factory).get(WikiListViewModel.class);
        return inflater.inflate(R.layout.fragment_wiki_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shows or hides the publish button from a BooleanPair event and changes visibility only when
     * it differs; the MAIN thread mode delivers the event on the main thread, whatever thread
     * posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BooleanPair message) {
        if (message.first) {
            if (editorButton.getVisibility() == View.GONE) {
                editorButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (editorButton.getVisibility() == View.VISIBLE) {
                editorButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.rlv);
        refreshLayout = view.findViewById(R.id.sr_layout);

        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(view.getContext());
        // The status layout is attached to the RecyclerView to show empty, error or content
        // states, and its button calls reload().
        builder.attach(recyclerView);
        PageStatusLayout.OnButtonClickListener listener = this::reload;
        PageStatusLayout.setOnButtonClickListener(builder.statusLayout, listener);
        statusLayout = builder.statusLayout;

        FrameLayout filterLayout = view.findViewById(R.id.layout_filter);
        view.findViewById(R.id.layout_search).setOnClickListener(view1 -> {
            RouterService routerService = (RouterService) RouterManager.getRouter();
            RouterRequest request = routerService.build("/search/common_search");
            request.postcard.withInt("index", 1);
            request.postcard.navigation(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        editorButton = view.findViewById(R.id.iv_pub);
        editorButton.setOnClickListener(view1 -> {
            BaskServiceRouter router = (BaskServiceRouter) ARouter.getInstance()
                    .build("/editor/bask_service")
                    .navigation();
            router.openPageWithParam(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        // Initial visibility comes from the saved preference, hidden by default; BooleanPair
        // events can change it later.
        boolean isShowEditor = AppPreferences.preferences.getBoolean("is_show_editor_button", false);
        if (isShowEditor) {
            editorButton.setVisibility(View.VISIBLE);
        } else {
            editorButton.setVisibility(View.GONE);
        }

        adapter = new WikiAdapter();
        recyclerView.setAdapter(adapter);
        // Starts as a two-column vertical staggered grid. With GAP_HANDLING_NONE the manager does
        // not move items to fill gaps on its own, which leaves span recomputation to
        // StaggeredScrollListener.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The decoration reads the current layout manager for every item, so it still applies
        // after listStyle swaps managers.
        recyclerView.addItemDecoration(new ItemSpaceDecoration(recyclerView.getAdapter()));
        scrollListener = new StaggeredScrollListener(this, layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        // Pull to refresh reloads the filtered list from page 1, and load more asks for the next
        // page with the same filters.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> viewModel.load(true));
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> viewModel.load(false));

        // A full list replaces the adapter contents, switches between the empty and content pages,
        // and jumps back to the top because the old scroll position no longer fits.
        viewModel.listData.observe(getViewLifecycleOwner(), listItems -> {
            adapter.setItems(listItems);
            finishRefreshing(false);
            if (listItems == null || listItems.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
            recyclerView.scrollToPosition(0);
        });
        viewModel.moreListData.observe(getViewLifecycleOwner(), listItems -> {
            adapter.addItems(listItems);
            // A null or empty page puts the footer into its no-more-data state.
            finishRefreshing(listItems == null || listItems.isEmpty());
        });
        viewModel.filterData.observe(getViewLifecycleOwner(), filterBeans -> {
            String filterData = JsonUtils.toJson(filterBeans);

            // The filter bar is added once, under the tag "filter". When it already exists, it is
            // neither added again nor given newer filter data, because arguments are only set when
            // it is first created.
            Fragment fragment = (FilterBarFragment) getChildFragmentManager().findFragmentByTag("filter");
            if (fragment == null) {
                fragment = new FilterBarFragment();
                Bundle bundle = new Bundle();
                bundle.putString("filter_data", filterData);
                bundle.putBoolean("brand_show", true);
                fragment.setArguments(bundle);
            }

            if (!fragment.isAdded()) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.layout_filter, fragment, "filter");
                transaction.commit();
            }
        });
        // Every failure stops the refresh animations. Only a failed home load (INIT) shows the
        // network error page; a failed refresh or page keeps the items already shown.
        viewModel.loadState.observe(getViewLifecycleOwner(), uiState -> {
            finishRefreshing(false);
            if (uiState.state == WikiListViewModel.LoadType.INIT) {
                statusLayout.showNetError();
            }
        });
        viewModel.listStyle.observe(getViewLifecycleOwner(), listStyle -> {
            // The old listener is removed first because it is bound to a staggered grid manager.
            // Style "1" switches to a linear list, and any other value builds a new two-column
            // grid with a new listener bound to it.
            recyclerView.removeOnScrollListener(scrollListener);
            if ("1".equals(listStyle)) {
                RecyclerView.LayoutManager listLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(listLayoutManager);
            } else {
                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
                gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                recyclerView.setLayoutManager(gridLayoutManager);
                scrollListener = new StaggeredScrollListener(this, gridLayoutManager);
                recyclerView.addOnScrollListener(scrollListener);
            }
        });

        reload();
    }

    /**
     * Runs on the posting thread, since it uses the default thread mode. Events whose tag is not
     * this activity's class name belong to another screen and are dropped.
     * autoRefreshAnimationOnly plays the header animation without firing the refresh listener, so
     * only the view model starts the request.
     */
    @Subscribe
    public void receiverDrawerFilter(FilterParams params) {
        if (!TextUtils.equals(params.tag, getActivity().getClass().getName())) {
            return;
        }
        refreshLayout.autoRefreshAnimationOnly();
        viewModel.applyDrawerFilter(params);
    }

    /**
     * Uses the same tag check, with the activity name in third; second carries the brand ids and
     * first the order.
     */
    @Subscribe
    public void receiverSortFilter(StringTriple params) {
        if (!TextUtils.equals(params.third, getActivity().getClass().getName())) {
            return;
        }
        refreshLayout.autoRefreshAnimationOnly();
        viewModel.applySortFilter(params.second, params.first);
    }

    public final void reload() {
        // Clears any empty or error page before the home list is requested with list style "0".
        statusLayout.showContent();
        refreshLayout.autoRefreshAnimationOnly();
        viewModel.loadIndexList("0");
    }

    public final void finishRefreshing(boolean isNoMore) {
        // Only the animation that is running gets finished, so one method serves the refresh,
        // load-more and error paths; isNoMore matters only for the footer.
        if (refreshLayout.getState().isHeader) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState().isFooter) {
            if (isNoMore) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }
}

/*
 * Shows product search results for a keyword with a filter bar, paging and loading, empty and
 * error pages. onViewCreated binds FilteredWikiViewModel's three LiveData streams to the list and
 * layouts, starts the first search and the filter load, adds the FilterBarFragment child and
 * registers on the event bus. Each filter event updates the view model's filter fields, clears the
 * rows and reloads from offset 0, while the sticky SingleString from FilterListConsumer fills the
 * filter bar. viewModel and both layouts are set only in onViewCreated, so the other callbacks
 * need the view to exist.
 */
package app.search.wiki;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.model.FilterParams;
import app.filter.model.SingleString;
import app.filter.model.StringTriple;
import app.filter.popup.FilterBarFragment;
import app.common.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.privinia.client.android.library.ZZRefreshLayout;
import com.privinia.client.xins.R;
import com.privinia.core.zzpage.PageStatusLayout;
import com.privinia.zzkit.bean.FilterSort;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FilteredWikiFragment extends BaseSearchResultFragment implements OnRefreshListener {
    public ZZRefreshLayout refreshLayout;
    public FilterBarFragment filterFragment;
    public PageStatusLayout pageStatusLayout;
    public FilteredWikiViewModel viewModel;
    public final FilteredWikiAdapter adapter = new FilteredWikiAdapter();

    /**
     * The keyword travels in the arguments, which the framework restores, and onViewCreated copies
     * it into the view model.
     */
    public static FilteredWikiFragment newInstance(String str) {
        Logger.d("SearchResultWikiFragment", "keyword = " + str);
        FilteredWikiFragment filteredWikiFragment = new FilteredWikiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", str);
        filteredWikiFragment.setArguments(bundle);
        return filteredWikiFragment;
    }

    @Override
    public void onKeywordChanged(String str) {
        // Only stores the keyword; nothing reloads until a reset, a pull or a filter event.
        viewModel.setKeyword(str);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.d("SearchResultWikiFragment", "1 onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Logger.d("SearchResultWikiFragment", "1 onCreateView");
        return layoutInflater.inflate(R.layout.fragment_search_result_wiki, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Logger.d("SearchResultWikiFragment", "1 onViewCreate");
        this.viewModel = getViewModel(new FilteredWikiViewModel.FilteredWikiViewModelFactory()).get(FilteredWikiViewModel.class);
        this.refreshLayout = (ZZRefreshLayout) view.findViewById(R.id.sr_layout);
        refreshLayout.setOnRefreshListener(this);
        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(view.getContext());
        builder.attach(refreshLayout);
        // The status page button reruns both the search and the filter load, so a failed first
        // load retries everything.
        PageStatusLayout.OnButtonClickListener reloadListener = () -> {
            reloadData();
            viewModel.loadFilters();
        };
        PageStatusLayout.setOnButtonClickListener(builder.statusLayout, reloadListener);
        this.pageStatusLayout = builder.statusLayout;
        if (getArguments() != null) {
            // Must run before reloadData below, which searches with this keyword.
            viewModel.setKeyword(getArguments().getString("keyword"));
        }
        // Load-more uses the current row count as the offset, so with 20 rows shown the next
        // request asks from "20".
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> viewModel.loadMore(adapter.getItemCount()));
        refreshLayout.setEnableLoadMore(true);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rlv);
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), 1);
        Drawable drawable = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.decoration_linear_vertical);
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(this.adapter);
        // A new first page replaces all rows and ends the header refresh; null or zero rows show
        // the empty page.
        viewModel.resultList.observe(getViewLifecycleOwner(), list -> {
            refreshLayout.finishRefresh();
            adapter.setItems(list);
            if (list == null || list.size() == 0) {
                pageStatusLayout.showEmpty();
            } else {
                pageStatusLayout.showContent();
            }
        });
        // A null or empty page means no more data, so the footer switches to its end state instead
        // of appending.
        viewModel.loadMoreList.observe(getViewLifecycleOwner(), list -> {
            if (list != null && !list.isEmpty()) {
                refreshLayout.finishLoadMore();
                adapter.addItems(list);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        viewModel.errorMessage.observe(getViewLifecycleOwner(), str -> {
            Logger.d("SearchResultWikiFragment", str);
            // A failed load-more only closes the footer and keeps the current rows and page.
            if (refreshLayout.getState().isFooter) {
                refreshLayout.finishLoadMore();
                return;
            }
            if (refreshLayout.getState().isHeader) {
                refreshLayout.finishRefresh();
            }
            // The error page appears only when nothing is listed, so a failed refresh over
            // existing rows leaves them visible.
            if (adapter.getItemCount() == 0) {
                pageStatusLayout.showError();
            }
        });
        reloadData();
        viewModel.loadFilters();
        // A child restored under the tag is reused, so re-creating the view does not add a second
        // filter bar.
        this.filterFragment = (FilterBarFragment) getChildFragmentManager().findFragmentByTag("filter");
        if (this.filterFragment == null) {
            this.filterFragment = new FilterBarFragment();
        }
        if (!filterFragment.isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.layout_filter, this.filterFragment, "filter");
            transaction.commit();
        }
        // EventBus throws if one subscriber registers twice, and onViewCreated can run again for
        // the same instance while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onListReset() {
        // Rows are cleared first, so a failure during the reload finds zero items and shows the
        // error page.
        this.adapter.setItems((List<FeedHolderBean>) null);
        reloadData();
    }

    @Override
    public void onStopRequested() {
        // Resets the filter state in the view model and in the bar but starts no search; the next
        // reload uses the cleared values.
        viewModel.clearFilters();
        FilterBarFragment filterBarFragment = this.filterFragment;
        if (filterBarFragment != null) {
            filterBarFragment.reset();
        }
    }

    /**
     * Loading page and header animation come first, then the offset-0 search; the resultList or
     * errorMessage observer ends both.
     */
    public final void reloadData() {
        pageStatusLayout.showLoading();
        refreshLayout.autoRefreshAnimationOnly();
        viewModel.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void receiverSortFilter(StringTriple stringTriple) {
        Logger.d(FilteredWikiFragment.class.getSimpleName(), "" + stringTriple.first);
        viewModel.setCategoryId(stringTriple.first);
        this.adapter.setItems((List<FeedHolderBean>) null);
        reloadData();
    }

    @Subscribe
    public void receiverDrawerFilter(FilterParams filterParams) {
        Logger.d(FilteredWikiFragment.class.getSimpleName(),
                "" + filterParams.channelId + "" + filterParams.title + "" + filterParams.subtitle + ",names = " + filterParams.extra);
        // Each of the five filter fields takes one event field exactly as paired in the calls
        // below; filterParams.sort must be non-null.
        FilterSort filterSort = filterParams.sort;
        viewModel.setChannelId(filterSort.row_id);
        viewModel.setTimeRange(filterParams.keyword);
        viewModel.setSortType(filterParams.subtitle);
        viewModel.setPriceRange(filterParams.channelId);
        viewModel.setRegion(filterParams.title);
        this.adapter.setItems((List<FeedHolderBean>) null);
        reloadData();
    }

    /**
     * Sticky, so the latest filter list posted before registration is delivered as soon as
     * register runs.
     */
    @Subscribe(sticky = true)
    public void receiverFilterEvent(SingleString singleString) {
        // Skipped for an empty value or before the bar exists; otherwise the data goes into the
        // bar's arguments and straight into the bar, with brand_show false.
        if (singleString != null && !TextUtils.isEmpty(singleString.value) && this.filterFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("filter_data", singleString.value);
            bundle.putBoolean("brand_show", false);
            filterFragment.setArguments(bundle);
            filterFragment.setFilterData(singleString.value, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("SearchResultWikiFragment", "1 onResume");
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        viewModel.refresh();
    }
}

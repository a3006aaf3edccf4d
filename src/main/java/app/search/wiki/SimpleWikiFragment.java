/*
 * Shows content search results for a keyword without filters, with pull-to-refresh, paging and
 * loading, empty and error pages. onViewCreated binds WikiViewModel's resultList, loadMoreList and
 * errorMessage to the list and the two layouts, then starts the first search. Pull-to-refresh, the
 * status button and onListReset all rerun it from offset 0. viewModel, refreshLayout and
 * pageStatusLayout are set only in onViewCreated, so onKeywordChanged and onListReset need the
 * view to exist.
 */
package app.search.wiki;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.privinia.client.android.library.ZZRefreshLayout;
import com.privinia.client.xins.R;
import com.privinia.core.zzpage.PageStatusLayout;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

public class SimpleWikiFragment extends BaseSearchResultFragment implements OnRefreshListener {
    public ZZRefreshLayout refreshLayout;
    public PageStatusLayout pageStatusLayout;
    public WikiViewModel viewModel;
    public final SimpleWikiAdapter adapter = new SimpleWikiAdapter();

    /**
     * The keyword rides in the arguments and is copied into the view model in onViewCreated before
     * the first search.
     */
    public static SimpleWikiFragment newInstance(String str) {
        Logger.d("SearchResultWikiFragment", "keyword = " + str);
        SimpleWikiFragment simpleWikiFragment = new SimpleWikiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", str);
        simpleWikiFragment.setArguments(bundle);
        return simpleWikiFragment;
    }

    @Override
    public void onKeywordChanged(String str) {
        // Stores the new keyword without searching; a later onListReset or refresh uses it.
        viewModel.setKeyword(str);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.d("SearchResultWikiFragment", "0 onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Logger.d("SearchResultWikiFragment", "0 onCreateView");
        return layoutInflater.inflate(R.layout.fragment_search_result_content, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("SearchResultWikiFragment", "0 onResume");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Logger.d("SearchResultWikiFragment", "0 onViewCreate");
        this.viewModel = getViewModel(new WikiViewModel.WikiViewModelFactory()).get(WikiViewModel.class);
        this.refreshLayout = (ZZRefreshLayout) view.findViewById(R.id.sr_layout);
        refreshLayout.setOnRefreshListener(this);
        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(view.getContext());
        builder.attach(refreshLayout);
        // The status page button reruns only the search, since this screen has no filter options
        // to reload.
        PageStatusLayout.OnButtonClickListener reloadListener = this::reloadData;
        PageStatusLayout.setOnButtonClickListener(builder.statusLayout, reloadListener);
        this.pageStatusLayout = builder.statusLayout;
        if (getArguments() != null) {
            viewModel.setKeyword(getArguments().getString("keyword"));
        }
        // Load-more passes the number of rows shown as the offset, so 15 rows lead to a request
        // from "15".
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> viewModel.loadMore(adapter.getItemCount()));
        refreshLayout.setEnableLoadMore(true);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rlv);
        recyclerView.setHasFixedSize(true);
        // Orientation 1 is DividerItemDecoration.VERTICAL; the default divider stays if the custom
        // drawable is missing.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), 1);
        Drawable drawable = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.decoration_linear_vertical);
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(this.adapter);
        // A new first page replaces all rows and ends the header refresh; zero rows or null shows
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
        // An empty or null page ends paging with the no-more-data footer; otherwise the rows are
        // appended.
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
            // During load-more a failure only closes the footer, leaving rows and page state
            // untouched.
            if (refreshLayout.getState().isFooter) {
                refreshLayout.finishLoadMore();
                return;
            }
            if (refreshLayout.getState().isHeader) {
                refreshLayout.finishRefresh();
            }
            // The error page is shown only with no rows, so earlier results stay on screen after a
            // failed refresh.
            if (adapter.getItemCount() == 0) {
                pageStatusLayout.showError();
            }
        });
        reloadData();
    }

    @Override
    public void onListReset() {
        // Rows are cleared before reloading, so a failure while loading finds zero items and shows
        // the error page.
        this.adapter.setItems((List<FeedHolderBean>) null);
        reloadData();
    }

    /**
     * Loading page and header animation go first, then the offset-0 search; the observers above
     * end both states.
     */
    public final void reloadData() {
        pageStatusLayout.showLoading();
        refreshLayout.autoRefreshAnimationOnly();
        viewModel.refresh();
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Reruns from offset 0; the header is already animating because the user pulled it.
        viewModel.refresh();
    }
}

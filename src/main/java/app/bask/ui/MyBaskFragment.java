/*
 * Shows the user's own bask posts in a two-column staggered grid, filtered by a row of radio
 * buttons. The chosen filter picks the data source. "draft" reads local drafts into one list with
 * no paging, and any other value pages through the server list 30 items at a time. The offset
 * field is shared state: the refresh, load-more and retry listeners and the delete confirmation
 * set it through the static helpers and then call loadPage. A failed later page steps the offset
 * back. onCreateView wires the views and listeners and then preselects a filter button, which
 * starts the first load.
 */
package app.bask.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.bean.MyPubBean;
import com.privinia.client.android.editor.bean.db.BaskDraftBean;
import com.privinia.client.android.editor.bean.db.BaskDraftsUtil;
import com.privinia.client.android.library.ZZRefreshLayout;
import com.privinia.client.zdamo.base.DaMoErrorPage;
import com.privinia.core.compat.common.bean.BaseBean;
import com.privinia.zzkit.bean.PhotoInfo;
import com.privinia.zzkit.holders.beans.BaskFeedBean;

import share.sheet.ui.AlertHelper;
import app.base.BaseFragment;
import app.cache.ApiClient;
import app.util.JsonUtils;
import app.util.ToastUtils;
import ui.style.ErrorPageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的晒物
 */
public class MyBaskFragment extends BaseFragment {

    public RadioGroup filterGroup;
    public RadioButton allButton;
    public RadioButton draftButton;
    public RadioButton publishedButton;
    public RadioButton reviewButton;
    public RadioButton notPassButton;
    public ZZRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public DaMoErrorPage errorPage;

    /**
     * Item offset of the last requested page, always a multiple of 30 on the server path; 0 marks
     * the first page, which replaces the list instead of appending to it.
     */
    public int offset = 0;

    public BaskFeedAdapter adapter;
    /**
     * Status filter, first read from the "filter" argument and then set by the radio buttons. It
     * is sent as status_str, except "draft", which makes loadPage read local drafts. Null or ""
     * selects the all button.
     */
    public String filter;

    /**
     * These static helpers give the listener classes access to the fragment's offset, loading and
     * delete; setOffset also returns the value it stored.
     */
    public static int getOffset(MyBaskFragment fragment) {
        return fragment.offset;
    }

    public static int setOffset(MyBaskFragment fragment, int offset) {
        fragment.offset = offset;
        return fragment.offset;
    }

    public static void reloadPage(MyBaskFragment fragment, int offset) {
        fragment.loadPage(offset);
    }

    /**
     * Both resetList and refreshAll only call hideLoading.
     */
    public static void resetList(MyBaskFragment fragment) {
        fragment.hideLoading();
    }

    public static void refreshAll(MyBaskFragment fragment) {
        fragment.hideLoading();
    }

    public static void deleteBaskById(MyBaskFragment fragment, String hashId) {
        fragment.deleteBask(hashId);
    }

    /**
     * The offset argument, not the field, decides between replacing and appending, and the
     * callbacks compare against this captured value even if the field changes meanwhile.
     */
    public final void loadPage(int offset) {
        if ("draft".equals(filter)) {
            // Every draft is loaded at once, so load-more is turned off here and turned back on in
            // the server path.
            refreshLayout.setEnableLoadMore(false);
            List<BaskDraftBean> drafts = BaskDraftsUtil.getDrafts();
            if (drafts == null || drafts.isEmpty()) {
                hideLoading();
                refreshLayout.finishRefresh();
                errorPage.applyBackgroundStyle(ErrorPageType.ErrorEmpty, false);
                errorPage.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                List<BaskFeedBean> temp = new ArrayList<>();
                for (BaskDraftBean draftBean : drafts) {
                    // A null draft becomes a null item, which getItemViewType maps to view type 0.
                    BaskFeedBean feedBean = draftBean == null ? null : new BaskFeedBean();
                    if (feedBean != null) {
                        feedBean.setArticle_title(TextUtils.isEmpty(draftBean.getTitle()) ? "" : draftBean.getTitle());
                        // Image ids are stored as a JSON list of PhotoInfo. Only the first entry
                        // sets the video flag, its formatted duration and the cover picture. A
                        // null or empty result leaves those fields unset.
                        List<PhotoInfo> infos = JsonUtils.fromJsonType(draftBean.getImage_ids(), new PhotoInfoListType().getType());
                        if (infos != null && !infos.isEmpty()) {
                            feedBean.setIs_video((infos.get(0).isVideo() ? 1 : 0));
                            if (1 == feedBean.getIs_video()) {
                                feedBean.setVideo_time(BaskDraftsUtil.formatVideo(infos.get(0).getDuration()));
                            }
                            feedBean.setArticle_pic(BaskDraftsUtil.photoPathShow(infos.get(0)));
                        }
                        // Every draft gets status "0" and the text "草稿"; DeleteConfirmListener
                        // checks that status to delete the item locally instead of through the
                        // server.
                        feedBean.setCell_type("12019");
                        feedBean.setArticle_hash_id(draftBean.getArticle_hash_id());
                        feedBean.setArticle_status("0");
                        feedBean.setStatus_text("草稿");
                        feedBean.setSubmit_time(BaskDraftsUtil.formatTime(draftBean.getUpdate_time()));
                        feedBean.imageScaleType = draftBean.getImage_scale_type();
                    }
                    temp.add(feedBean);
                }
                // The whole list is replaced on every draft load, whatever the offset.
                adapter.setItems(temp);

                if (adapter.getItemCount() > 0) {
                    recyclerView.scrollToPosition(0);
                }
                hideLoading();
                refreshLayout.finishRefresh();
                errorPage.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            refreshLayout.setEnableLoadMore(true);
        Map<String, String> params = new HashMap<>();
        params.put("status_str", filter);
        // The page number comes from the offset: 0 gives "1", 30 gives 30/30+1 = "2", and 60 gives
        // "3". Integer division would also turn 45 into "2".
        params.put("page", offset == 0 ? "1" : String.valueOf(offset / 30 + 1));
        params.put("size", "30");
        // The request runs on an io thread and its results come back on the main thread, so both
        // callbacks may touch views.
        ApiClient.getInstance()
                .request("https://union-api.example/v1/cms/shequ/tougao_list", params, MyPubBean.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> {
                    // Refresh and load-more are both finished on every response, so whichever
                    // gesture started this load stops its indicator.
                    hideLoading();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();

                    if (response.isSuccess() && response.getData() != null) {
                        final List<BaskFeedBean> rows = response.getData().getRows();

                        if (offset == 0) {
                            if (adapter.getItemCount() > 0) {
                                recyclerView.scrollToPosition(0);
                            }

                            // An empty first page shows the empty-state page in place of the grid
                            // and leaves the adapter's old items untouched.
                            if (rows == null || rows.isEmpty()) {
                                errorPage.applyBackgroundStyle(ErrorPageType.ErrorEmpty, false);
                                errorPage.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                adapter.setItems(rows);
                                errorPage.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A later page is appended; when it comes back empty, a short "nothing
                            // more" message is shown.
                            adapter.addItems(rows);
                            if (rows == null || rows.size() == 0) {
                                AlertHelper.showMessage(getActivity(), "没有了哦", 14.0F);
                            }
                        }
                    } else {
                        // A failed first page shows a retry page; a failed later page keeps
                        // existing items, toasts, and is asked for again on the next load-more.
                        if (offset == 0) {
                            errorPage.applyBackgroundStyle(ErrorPageType.ErrorPageNetworkWithButton, false);
                            errorPage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            // For example, a failed request at offset 60 sets the field to 30, so
                            // the next load-more adds 30 and asks for page 3 again.
                            this.offset = offset - 30;
                            if (!TextUtils.isEmpty(response.getError_msg())) {
                                ToastUtils.showWarningToast(requireContext(), response.getError_msg());
                            } else {
                                ToastUtils.showWarningToast(requireContext(), getString(R.string.toast_network_error));
                            }
                        }
                    }
                }, e -> {
                    hideLoading();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Thrown errors keep loaded items when paging, and the failed page is asked
                    // for again; only the first page swaps to the error view.
                    if (offset == 0) {
                        errorPage.applyBackgroundStyle(ErrorPageType.ErrorPageNetworkWithButton, false);
                        errorPage.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        this.offset = offset - 30;
                    }
                    // This network toast appears for every thrown error, including on the first
                    // page next to the retry page.
                    ToastUtils.showWarningToast(getActivity(), getResources().getString(R.string.toast_network_error));
                });
        }
    }

    /**
     * Asks the server to delete the article with this hash id. On success the offset returns to 0
     * and the first page reloads, so the deleted item leaves the grid. On failure a toast shows
     * the server's message, or the network text when that message is empty, and the list stays as
     * it was.
     */
    public final void deleteBask(String hashId) {
        Map<String, String> params = new HashMap<>();
        params.put("article_id", hashId);
        hideLoading();
        ApiClient.getInstance().requestCached("https://union-api.example/v1/cms/shequ/del_tougao_shaiwu", params, BaseBean.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> {
                    hideLoading();
                    if (response.isSuccess()) {
                        hideLoading();
                        offset = 0;
                        loadPage(offset);
                    } else {
                        if (!TextUtils.isEmpty(response.getError_msg())) {
                            ToastUtils.showWarningToast(requireContext(), response.getError_msg());
                        } else {
                            ToastUtils.showWarningToast(requireContext(), getString(R.string.toast_network_error));
                        }
                    }
                }, e -> {
                    hideLoading();
                    ToastUtils.showWarningToast(requireContext(), getString(R.string.toast_network_error));
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the filter stays null, which onCreateView treats like an empty
            // filter and so checks the all button.
            filter = getArguments().getString("filter");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_bask, container, false);
        filterGroup = rootView.findViewById(R.id.rg_filter);
        allButton = rootView.findViewById(R.id.rb_all);
        draftButton = rootView.findViewById(R.id.rb_draft);
        publishedButton = rootView.findViewById(R.id.rb_pub);
        reviewButton = rootView.findViewById(R.id.rb_review);
        notPassButton = rootView.findViewById(R.id.rb_not_pass);
        // Each checked button sets its filter, then the list reloads from offset 0. A callback
        // whose button isn't checked, such as the -1 that clearCheck sends, only records the
        // change for tracking and returns without loading.
        filterGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_all && allButton.isChecked()) {
                filter = "";
            } else if (checkedId == R.id.rb_draft && draftButton.isChecked()) {
                filter = "draft";
            } else if (checkedId == R.id.rb_pub && publishedButton.isChecked()) {
                filter = "published";
            } else if (checkedId == R.id.rb_review && reviewButton.isChecked()) {
                filter = "to_be_reviewed";
            } else if (checkedId == R.id.rb_not_pass && notPassButton.isChecked()) {
                filter = "not_pass";
            } else {
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                return;
            }
            offset = 0;
            hideLoading();
            loadPage(offset);
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        refreshLayout = rootView.findViewById(R.id.refresh);
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Two columns laid out vertically, so items of different heights stack in a staggered way.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaskFeedAdapter();
        // The callback is assigned before setAdapter, so every holder the adapter creates receives
        // it.
        BaskHolderCallback listener = new BaskHolderCallback(this);
        adapter.holderCallback = listener;
        recyclerView.setAdapter(adapter);
        errorPage = rootView.findViewById(R.id.errorPage);
        // The error page's button resets the offset and reloads the first page.
        errorPage.setOnErrorPageButtonClick(new ErrorRetryListener(this));
        errorPage.setVisibility(View.GONE);
        // clearCheck then setChecked fires the change listener, which runs the first load; each
        // known filter preselects its button.
        if (TextUtils.isEmpty(filter)) {
            // A non-empty filter that matches none of the four known values checks no button, so
            // no load runs until the user picks a filter.
            filterGroup.clearCheck();
            allButton.setChecked(true);
        } else {
            if (TextUtils.equals(filter, "draft")) {
                filterGroup.clearCheck();
                draftButton.setChecked(true);
            } else if (TextUtils.equals(filter, "published")) {
                filterGroup.clearCheck();
                publishedButton.setChecked(true);
            } else if (TextUtils.equals(filter, "to_be_reviewed")) {
                filterGroup.clearCheck();
                reviewButton.setChecked(true);
            } else if (TextUtils.equals(filter, "not_pass")) {
                filterGroup.clearCheck();
                notPassButton.setChecked(true);
            }
        }

        return rootView;
    }

}

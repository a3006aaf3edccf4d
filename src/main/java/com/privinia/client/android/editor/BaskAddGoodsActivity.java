/*
 * Lets the user pick a product to attach to a post, either by searching or, unless source_type is
 * 1, by pasting a shop link. loadData picks the route: a link found in the keyword is resolved by
 * one request and returned at once, and otherwise loadSearchResults fetches a page of matches into
 * BaskGoodsAdapter. keyword, page and timeSort are the shared paging state. Refresh, reload, the
 * search button and the keyboard search action reset page to 1 and clear timeSort, while load-more
 * advances both. A chosen product or a join click goes back through setResult with RESULT_OK, and
 * the activity then finishes.
 */
package com.privinia.client.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.bean.BaskGoodsB2cBean;
import com.privinia.client.android.editor.bean.BaskGoodsProductBean;
import com.privinia.client.android.editor.view.CommonEmptyView;
import com.privinia.client.android.library.ZZRefreshLayout;
import com.privinia.saas.login.views.EditTextWithDelete;
import com.privinia.zzkit.base.BaseActivity;

import app.album.video.GoodsSearchTextWatcher;
import app.album.video.GoodsSelectCallback;
import app.bask.adapter.BaskGoodsAdapter;
import app.bask.editor.ProductLinkDialog;
import share.sheet.ui.AlertHelper;
import app.filter.util.AppUtils;
import app.cache.ApiClient;
import app.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaskAddGoodsActivity extends BaseActivity implements BaskGoodsAdapter.GoodsClickListener, View.OnClickListener {

    /**
     * Sent with every search request. It is null when the screen was opened by start() without
     * goods.
     */
    public String userProductSkuId;
    public boolean isAddedGoods;
    public RecyclerView recyclerView;
    public BaskGoodsAdapter adapter;
    public EditTextWithDelete searchEditText;
    public String keyword;
    public ZZRefreshLayout refreshLayout;
    public CommonEmptyView emptyView;
    /**
     * Value 1 selects the search-only mode: a keyword is required before any request, the hint
     * differs and the no-data text can appear.
     */
    public int sourceType;
    /**
     * Paging cursor taken from the last row that carries one. An empty value means a first load.
     */
    public String timeSort = "";
    /**
     * Page of the keyword search, counted from 1. Load-more raises it only when a keyword is set,
     * and a failed page lowers it again.
     */
    public int page = 1;
    public LinearLayout bottomLayout;
    public TextView noDataView;

    public final void loadData() {
        // In mode 1 with no keyword nothing is requested: the spinners stop, the list is cleared
        // and the no-data text is updated.
        if (TextUtils.isEmpty(keyword) && sourceType == 1) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            adapter.setRows(null, keyword);
            updateEmptyView();
            return;
        }

        emptyView.reset();
        // Outside mode 1, a keyword that contains a URL is sent whole, not just the extracted URL,
        // to be resolved. On success the product returns as add_goods and the screen closes. A
        // failed result falls back to an ordinary search, and a network error only shows a toast.
        if (sourceType != 1 && !TextUtils.isEmpty(keyword)) {
            // a pasted shop link is resolved to its product directly
            String url = AppUtils.extractUrl(keyword);
            if (!TextUtils.isEmpty(url)) {
                Map<String, String> params = new HashMap<>();
                params.put("url", keyword);
                ApiClient.getInstance().request("https://api.shop.example/v1/cms/shequ/get_product_info_from_b2c", params, BaskGoodsB2cBean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(resultBean -> {
                            if (resultBean.isSuccess()) {
                                Intent intent = new Intent();
                                intent.putExtra("add_goods", resultBean.getData());
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                loadSearchResults();
                            }
                        }, throwable -> {
                            ToastUtils.showWarningToast(this,getString(R.string.toast_network_error));
                        });
            } else {
                loadSearchResults();
            }
        } else {
            loadSearchResults();
        }
    }

    public final void loadSearchResults() {
        // An empty keyword clears the list and stops the spinners without a request.
        if (TextUtils.isEmpty(keyword)) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            adapter.setRows(null, keyword);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("user_product_sku_id", userProductSkuId);
        params.put("page", String.valueOf(page));
        // The request is subscribed on the io scheduler, and both handlers run on the main thread,
        // where they touch views.
        ApiClient.getInstance().request("https://api.shop.example/v1/cms/shequ/search_product_spu_with_sku", params, BaskGoodsProductBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(resultBean -> {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (resultBean.isSuccess()) {
                        List<BaskGoodsProductBean.RowsBean> rows = resultBean.getData().getRows();
                        // A null row list is treated as empty, so the checks below can call
                        // isEmpty safely.
                        if (rows == null) {
                            rows = new ArrayList<>();
                        }
                        // With no keyword, timeSort decides the outcome. An empty cursor means a
                        // first load, so the rows replace the list, and an empty result also
                        // focuses the search box and opens the keyboard. A set cursor appends the
                        // rows.
                        if (TextUtils.isEmpty(keyword)) {
                            if (TextUtils.isEmpty(timeSort)) {
                                if (rows.isEmpty()) {
                                    searchEditText.requestFocus();
                                    searchEditText.post(() -> AppUtils.showSoftInput(BaskAddGoodsActivity.this, searchEditText));
                                }
                                adapter.setRows(rows, keyword);
                            } else {
                                adapter.appendRows(rows);
                            }
                        } else {
                            // With a keyword, page 1 replaces the list and hides the keyboard, and
                            // later pages are appended.
                            if (page == 1) {
                                adapter.setRows(rows, keyword);
                                AppUtils.hideSoftInput(this, searchEditText);
                            } else {
                                adapter.appendRows(rows);
                            }
                        }

                        // An empty page beyond the first, or an empty cursor load, shows a no-more
                        // message. It also blocks further load-more until a refresh or reload
                        // clears the flag.
                        if (page > 1 || !TextUtils.isEmpty(timeSort)) {
                            if (rows.isEmpty()) {
                                AlertHelper.showMessage(BaskAddGoodsActivity.this, getString(R.string.no_more), 14);
                                refreshLayout.setNoMoreData(true);
                            }
                        }

                        // A first page of keyword results outside mode 1 shows the bottom button
                        // bar and gives the list a bottom margin, so the bar does not cover it.
                        if (!TextUtils.isEmpty(keyword) && page == 1) {
                            if (sourceType != 1) {
                                bottomLayout.setVisibility(View.VISIBLE);
                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) refreshLayout.getLayoutParams();
                                layoutParams.bottomMargin = c.A.g_2.a(BaskAddGoodsActivity.this, 69);
                                refreshLayout.setLayoutParams(layoutParams);
                            }
                        }
                    } else {
                        // Shows the server's message when it sent one, and the generic network
                        // text otherwise.
                        if (TextUtils.isEmpty(resultBean.getError_msg())) {
                            ToastUtils.showWarningToast(this,getString(R.string.toast_network_error));
                        } else {
                            ToastUtils.showWarningToast(this,resultBean.getError_msg());
                        }
                        // Undoes the load-more step so the next load-more asks for the same page
                        // again. For example, a failed page 3 leaves page at 2.
                        if (page > 1) {
                            page--;
                        }
                    }
                    // Runs after both successful and failed results, but not on the network error
                    // path below.
                    updateEmptyView();
                }, throwable -> {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ToastUtils.showWarningToast(this,getString(R.string.toast_network_error));
                    if (page > 1) {
                        page--;
                    }
                });
    }

    public final void updateEmptyView() {
        if (adapter == null) {
            return;
        }
        // The no-data text belongs to mode 1 only. In other modes it stays hidden even when the
        // list is empty.
        if (sourceType == 1 && adapter.itemTypes.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Created on first use and kept afterwards, so later taps reuse the same dialog and its
     * listener.
     */
    public ProductLinkDialog clipDialog;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_search_up) {
            finish();
        } else if (v.getId() == R.id.show_dialog) {
            if (clipDialog == null) {
                clipDialog = new ProductLinkDialog();
                Bundle bundle = new Bundle();
                bundle.putString("article_id", null);
                clipDialog.setArguments(bundle);
                clipDialog.setListener(new GoodsSelectCallback(BaskAddGoodsActivity.this));
            }
            // isAdded stops a second show of the same fragment when the button is tapped while the
            // dialog is open.
            if (!clipDialog.isAdded())
                clipDialog.show(getSupportFragmentManager(), "bask_clip");
        } else if (v.getId() == R.id.iv_search) {
            searchEditText.clearFocus();
            timeSort = "";
            page = 1;
            loadData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bask_add_goods);

        if (getIntent() != null) {
            userProductSkuId = getIntent().getStringExtra("user_product_sku_id");
            getIntent().getStringExtra("b2c_clean_url");
            isAddedGoods = getIntent().getBooleanExtra("is_added_goods", false);
            sourceType = getIntent().getIntExtra("source_type", 0);
        }

        searchEditText = findViewById(R.id.edit_text_search);
        // Mode 1 asks for a product or brand search, and other modes also invite a pasted link.
        if(sourceType == 1){
            searchEditText.setHint("搜索商品/品牌");
        }else{
            searchEditText.setHint("粘贴链接或搜索商品");
        }
        noDataView = findViewById(R.id.tv_quanwang_no_data);
        searchEditText.addTextChangedListener(new GoodsSearchTextWatcher(this));

        recyclerView = findViewById(R.id.rv_content);
        findViewById(R.id.show_dialog).setOnClickListener(this);
        refreshLayout = findViewById(R.id.refresh);
        emptyView = findViewById(R.id.common_empty);
        bottomLayout = findViewById(R.id.layout_bottom_btn);
        findViewById(R.id.iv_search_up).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        // Pull to refresh clears the no-more flag and restarts from page 1 with no cursor.
        refreshLayout.setOnRefreshListener(layout -> {
            refreshLayout.setNoMoreData(false);
            timeSort = "";
            page = 1;
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // the last non-empty time_sort in the list is the paging cursor
            String timeSort = "";
            // Rows that are null or have an empty time_sort are skipped. If no row has a cursor,
            // timeSort ends up empty.
            for (int i = adapter.rows.size() - 1; i >= 0; i--) {
                if (adapter.rows.get(i) != null) {
                    if (!TextUtils.isEmpty(adapter.rows.get(i).getTime_sort())) {
                        timeSort = adapter.rows.get(i).getTime_sort();
                        break;
                    }
                }
            }
            BaskAddGoodsActivity.this.timeSort = timeSort;
            // page counts only keyword searches. Without a keyword, paging relies on timeSort
            // alone.
            if (!TextUtils.isEmpty(keyword)) {
                page++;
            }
            loadData();
        });
        emptyView.setOnReloadClickListener(() -> {
            refreshLayout.setNoMoreData(false);
            timeSort = "";
            page = 1;
            loadData();
        });
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchEditText.clearFocus();
                timeSort = "";
                page = 1;
                loadData();
            }
            // Returning false leaves the editor's default handling of the action in place.
            return false;
        });
        // The adapter must exist before updateEmptyView and loadData run, since both of them read
        // it.
        adapter = new BaskGoodsAdapter(this, isAddedGoods);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        updateEmptyView();
        loadData();
    }

    /**
     * Static accessors that let code outside this class set keyword and reach the search box.
     */
    public static void setKeyword(BaskAddGoodsActivity activity, String keyword) {
        activity.keyword = keyword;
    }

    public static EditTextWithDelete getSearchEditText(BaskAddGoodsActivity activity) {
        return activity.searchEditText;
    }

    public static void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), BaskAddGoodsActivity.class), requestCode);
    }

    /**
     * Marks the screen as editing an already added product and passes that product's sku id and
     * link. start() sends none of these extras, so sourceType stays 0 and isAddedGoods stays
     * false.
     */
    public static void startWithGoods(Fragment fragment, int requestCode, String productSkuId, String b2cCleanUrl) {
        Intent intent = new Intent(fragment.getContext(), BaskAddGoodsActivity.class);
        intent.putExtra("user_product_sku_id", productSkuId);
        intent.putExtra("b2c_clean_url", b2cCleanUrl);
        intent.putExtra("is_added_goods", true);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onGoodsClick(BaskGoodsProductBean.RowsBean item) {
        // Returns the chosen row under add_goods, the same key the link route uses for its
        // resolved product.
        Intent intent = new Intent();
        intent.putExtra("add_goods", item);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onJoinClick() {
        // Sends RESULT_OK with an empty intent, so the caller receives no add_goods extra.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
}

/*
 * Shows a paged, searchable list of topics and returns the one the user picks to the caller as an
 * activity result. The search field text and the shared pageNumber together decide each request: a
 * search, a back press while a keyword is set, or a reload from the empty view sends page 1 again
 * and shows the loading view, while load-more moves to the next page. Responses arrive on the main
 * thread, where page 1 replaces the adapter's rows and later pages append to them. A failed page
 * above 1 is rolled back so the next load-more asks for it again.
 */
package com.privinia.client.android.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.bean.BaskPublishTopicBean;
import com.privinia.client.android.editor.view.CommonEmptyView;
import com.privinia.client.android.library.ZZRefreshLayout;
import com.privinia.saas.login.views.EditTextWithDelete;
import com.privinia.zzkit.base.BaseActivity;

import app.bask.adapter.BaskTopicAdapter;
import app.cache.ApiClient;
import app.filter.util.AppUtils;
import app.util.ToastUtils;
import share.sheet.ui.AlertHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 标记话题页
 */
public class BaskPublishTopicActivity extends BaseActivity implements View.OnClickListener
        , BaskTopicAdapter.OnTopicClickListener
        , TextView.OnEditorActionListener, OnLoadMoreListener {

    public boolean isSelectedMode = false;
    public Context activityContext;
    public CommonEmptyView emptyView;
    public View loadingView;
    public EditTextWithDelete searchEdit;
    public RecyclerView topicList;
    public BaskTopicAdapter topicAdapter;
    public ZZRefreshLayout refreshLayout;

    /**
     * One-based page number sent as "page"; onLoadMore raises it, and a failed request above page
     * 1 lowers it back.
     */
    public int pageNumber = 1;

    // 搜索关键字
    public boolean hasKeyword = false;

    /**
     * The isSelectedMode flag travels as the "isSelected" extra and is later copied onto the
     * adapter's selectMode; the result goes back to this fragment under requestCode.
     */
    public static void startForResult(Fragment fragment, int requestCode, boolean isSelectedMode) {
        Intent intent = new Intent(fragment.getContext(), BaskPublishTopicActivity.class);
        intent.putExtra("isSelected", isSelectedMode);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bask_publish_topic);
        activityContext = this;
        if (getIntent() != null) {
            // Defaults to false when the extra is absent.
            isSelectedMode = getIntent().getBooleanExtra("isSelected", false);
        }

        emptyView = findViewById(R.id.common_empty);
        // Retrying from the empty or error view restarts from page 1 with the loading view shown.
        emptyView.setOnReloadClickListener(() -> {
            pageNumber = 1;
            loadingView.setVisibility(View.VISIBLE);
            loadTopics();
        });
        searchEdit = findViewById(R.id.edit_text_search);
        ImageView searchView = findViewById(R.id.iv_search);
        refreshLayout = findViewById(R.id.refresh);
        // Only pull-up load-more is enabled, so a fresh first page comes only from search, back or
        // reload.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);
        topicList = findViewById(R.id.rv_content);
        loadingView = findViewById(R.id.cp_loading);
        findViewById(R.id.iv_search_up).setOnClickListener(this);
        searchView.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);
        topicList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        topicAdapter = new BaskTopicAdapter(this);
        topicList.setAdapter(topicAdapter);
        // First request uses page 1 and whatever the search field holds at this point.
        loadTopics();
    }

    /**
     * The keyword is read from the field when the request starts, not when it returns, so
     * hasKeyword reflects the search in flight; an empty field still sends an empty "title".
     */
    public final void loadTopics() {
        Map<String, String> params = new HashMap<>();
        String title = searchEdit.getText().toString();
        hasKeyword = !TextUtils.isEmpty(title);
        params.put("title", title);
        params.put("page", String.valueOf(pageNumber));

        // Work is subscribed on the io scheduler and observed on the main thread, because both
        // callbacks touch views.
        ApiClient.getInstance().requestCached(
                "https://union-api.deals.example/v1/cms/shequ/search_saas_tags", params,
                BaskPublishTopicBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {

                    // Both callbacks hide the loading view and finish load-more so the footer does
                    // not stay spinning.
                    loadingView.setVisibility(View.GONE);
                    refreshLayout.finishLoadMore();
                    topicList.setVisibility(View.VISIBLE);
                    if (o.isSuccess() && o.getData() != null) {
                        List<BaskPublishTopicBean.RecommendTopicsBean> list = o.getData().getRows();
                        // An empty later page keeps the rows already shown and only shows a short
                        // "no more" notice; an empty first page clears the list and shows the
                        // empty view.
                        if (list == null || list.isEmpty()) {
                            // 当前已是最后一页
                            if (pageNumber > 1) {
                                AlertHelper.show(this, getString(R.string.no_more), 14.0f);
                            } else {
                                // dataList can still be null before anything has loaded, so it is
                                // created before being cleared.
                                if (topicAdapter.dataList == null) {
                                    topicAdapter.dataList = new ArrayList<>();
                                }
                                topicAdapter.dataList.clear();
                                topicAdapter.notifyDataSetChanged();
                                emptyView.showEmpty();
                            }
                        } else {
                            if (pageNumber == 1) {
                                if (topicAdapter.dataList == null) {
                                    topicAdapter.dataList = new ArrayList<>();
                                }
                                topicAdapter.dataList.clear();
                                topicAdapter.notifyDataSetChanged();
                                // The adapter takes the response list itself, so later pages are
                                // appended into this same list object.
                                topicAdapter.dataList = list;
                                topicAdapter.selectMode = isSelectedMode;
                                topicAdapter.notifyDataSetChanged();
                            } else {
                                topicAdapter.dataList.addAll(list);
                                topicAdapter.selectMode = isSelectedMode;
                                topicAdapter.notifyDataSetChanged();
                            }
                            emptyView.reset();
                        }
                    } else {
                        // For an unsuccessful response the page is stepped back; for example, if
                        // page 3 fails pageNumber returns to 2 and the next load-more asks for 3
                        // again.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        ToastUtils.showWarningToast(activityContext, getString(R.string.toast_network_error));
                    }
                }, o -> {
                    loadingView.setVisibility(View.GONE);
                    refreshLayout.finishLoadMore();
                    // Only a failed first page hides the list and shows the error view; on later
                    // pages the rows already loaded stay visible.
                    if (pageNumber == 1) {
                        topicList.setVisibility(View.GONE);
                        emptyView.showError();
                    }
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    ToastUtils.showWarningToast(activityContext, getString(R.string.toast_network_error));
                });
    }

    @Override
    public void onBackPressed() {
        // With a keyword active, back clears the search and reloads the unfiltered first page
        // instead of leaving; loadTopics then sets hasKeyword to false right away, so a second
        // back closes the screen.
        if (!hasKeyword) {
            super.onBackPressed();
        } else {
            searchEdit.setText("");
            pageNumber = 1;
            loadingView.setVisibility(View.VISIBLE);
            loadTopics();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_search) {
            pageNumber = 1;
            loadingView.setVisibility(View.VISIBLE);
            loadTopics();
        } else if (v.getId() == R.id.iv_search_up) {
            // The up arrow goes through the same back logic, so it also clears an active search
            // first.
            onBackPressed();
        }
        // Click tracking runs for every click, whichever view it was.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onTopicClick(BaskPublishTopicBean.RecommendTopicsBean topicBean, int position) {
        // The topic name is taken from the bean's article title; id, name and reward flag are
        // returned with RESULT_OK.
        Intent data = new Intent();
        data.putExtra("topic_id", topicBean.getTopic_id());
        data.putExtra("topic_name", topicBean.getArticle_title());
        data.putExtra("topic_is_reward", topicBean.getIs_reward());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onAddTopicClick() {
        Intent data = new Intent();
        // The add-topic choice is returned as RESULT_OK with an empty topic_id and no name or
        // reward extras.
        data.putExtra("topic_id", "");
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // If this page fails, loadTopics steps pageNumber back so the same page is requested
        // again.
        pageNumber++;
        loadTopics();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; it hides the keyboard and starts again
        // from page 1, while returning false lets other actions keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideSoftInput(this, searchEdit);
            pageNumber = 1;
            loadingView.setVisibility(View.VISIBLE);
            loadTopics();
            return true;
        }
        return false;
    }
}

/*
 * Hosts the bask list screen: a vertical list whose adapter is built around a BaskListHeadView,
 * backed by a BaskListPresenter that this activity creates and feeds with the feed type and item
 * id from the launching intent. The presenter calls back through the BaskDialog methods here to
 * set the title, head content, feeds, sort type and load state. Pull-to-refresh and load-more
 * gestures from the refresh layout go back to the presenter as loadData calls with different
 * flags. A login event rebinds every row after a short delay.
 */
package com.privinia.client.android.community.bask;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.client.android.community.R;
import com.privinia.client.android.library.ZZRefreshLayout;
import com.privinia.core.compat.mvp.BaseMVPActivity;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import app.client.community.feature.bask.list.BaskDialog;
import app.client.community.feature.bask.list.BaskListAdapter;
import app.client.community.feature.bask.list.BaskListPresenter;
import app.client.community.feature.bask.list.BasePresenter;
import share.sheet.ui.AlertHelper;
import app.common.CookieUtils;
import app.util.ToastUtils;
import app.common.saas.login.event.LoginEvent;
import app.account.UserAccount;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Screen for the bask list route; it is both the view for BaskListPresenter and the load-more
 * (OnLoadMoreListener) and refresh (OnRefreshListener) listener of the refresh layout.
 */
@Route(path = "/shequ/bask_list", extras = 4)
public class BaskListActivity extends BaseMVPActivity<BasePresenter> implements BaskDialog, OnLoadMoreListener, OnRefreshListener {

    /**
     * These views and the adapter are assigned in onCreate and stay null before it runs, so the
     * BaskDialog callbacks rely on the presenter calling them only after creation.
     */
    public BaskListAdapter adapter;
    public RecyclerView recyclerView;
    public ZZRefreshLayout refreshLayout;
    public TextView titleView;
    public BaskListHeadView headView;
    public ImageView backButton;

    /**
     * Gives the base activity the recycler's id as the container for its status views.
     */
    @Override
    public int getStatusContainerId() {
        return R.id.recycler;
    }

    @Override
    public void onRetry() {
        // When offline, an alert is shown and nothing is requested; otherwise the retry does the
        // same first-page load as pull-to-refresh.
        if (!UserAccount.isNetworkConnected(this)) {
            AlertHelper.show(getContext(), "网络不太稳定，请稍后重试", 14.0F);
            return;
        }
        BaskListPresenter presenter = (BaskListPresenter) getPresenter();
        presenter.loadData(false, true);
    }

    @Override
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void handleLoadState(int state) {
        // Maps presenter load states onto the refresh layout: 0 ends both refresh and load-more
        // and re-enables paging, 1 ends load-more smoothly, 2 means no more pages, 3 ends
        // load-more and keeps paging on; any other value is ignored.
        switch (state) {
            case 0:
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                break;
            case 1:
                refreshLayout.finishLoadMoreSmooth();
                break;
            case 2:
                refreshLayout.setEnableLoadMore(false);
                ToastUtils.showToast(this, "没有了哦~");
                // The child count covers only attached views, so with 5 attached children the
                // holder at layout position 4 gets the 12/20/12/18 dp padding and bottom-rounded
                // background; a null holder is skipped.
                int count = recyclerView.getChildCount();
                if (count > 0) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(count - 1);
                    if (holder != null) {
                        holder.itemView.setPadding(
                                UserAccount.dp2px(holder.itemView, 12),
                                UserAccount.dp2px(holder.itemView, 20),
                                UserAccount.dp2px(holder.itemView, 12),
                                UserAccount.dp2px(holder.itemView, 18));
                        holder.itemView.setBackgroundResource(R.drawable.bg_circle_8_half_bottom);
                    }
                }
                break;
            case 3:
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.finishLoadMore();
                break;
        }

    }

    @Override
    public void setSortType(int sortType) {
        adapter.sortType = sortType;
    }

    @Override
    public void resetHeadView() {
        headView.reset();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bask_list);
        int statusFillColor = getResources().getColor(R.color.whitesmoke);
        if (getWindow() != null) {
            int i = Build.VERSION.SDK_INT;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(statusFillColor);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(statusFillColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        titleView = (TextView) findViewById(R.id.tv_title);

        // Built in code rather than found in the layout, then handed to the adapter.
        headView = new BaskListHeadView(this);
        refreshLayout = (ZZRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);


        // Without this the head view's tab, date and card clicks are not forwarded to the
        // presenter.
        headView.setEvent(getPresenter());
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        adapter = new BaskListAdapter(headView);
        adapter.presenter = getPresenter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        BaskListPresenter baskListPresenter = (BaskListPresenter) getPresenter();
        Intent intent = getIntent();
        ((BaskDialog) baskListPresenter.view).showLoading();
        // Feed type and item id come from the "params" JSON extra, or from plain extras when it is empty
        try {
            // A launch with no extras makes getExtras() null; that exception, or malformed JSON,
            // lands in the catch and shows the empty state instead of loading.
            baskListPresenter.params = intent.getExtras().getString("params");
            if (!TextUtils.isEmpty(baskListPresenter.params)) {
                JSONObject object = new JSONObject(baskListPresenter.params);
                baskListPresenter.feedType = object.optString("feed_type");
                baskListPresenter.itemId = object.optString("item_id");
            } else {
                baskListPresenter.feedType = intent.getStringExtra("feed_type");
                baskListPresenter.itemId = intent.getStringExtra("item_id");
            }
            // Only a feed type of exactly "1" counts as the bask type; it also selects which of
            // the two titles is shown.
            baskListPresenter.isBaskType = TextUtils.equals("1", baskListPresenter.feedType);
            baskListPresenter.loadData(false, true);
            ((BaskDialog) baskListPresenter.view).setTitleText(baskListPresenter.isBaskType ? "全部晒物" : "全网口碑");
        } catch (Exception e) {
            ((BaskDialog) baskListPresenter.view).showEmptyState();
        }
    }

    /**
     * EventBus delivers this on the main thread; the 300 ms delay lets login-dependent state
     * settle before every row is rebound, and any failure in the rebind is only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChanged(LoginEvent event) {
        recyclerView.postDelayed(
                () -> {
                    try {
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 300
        );
    }

    @Override
    public void refreshData() {
        showEmpty2();
    }

    @Override
    public void showEmptyState() {
        showLoading2();
    }

    @Override
    public BasePresenter createPresenter(Context context) {
        return new BaskListPresenter(context, this);
    }

    @Override
    public void setDateSelect(int index) {
        headView.setDateSelect(index);
    }

    /**
     * Refresh and load-more differ only in the flags passed to loadData: (false, true) here and on
     * retry or creation, (true, false) for the next page.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        BaskListPresenter baskListPresenter = (BaskListPresenter) getPresenter();
        baskListPresenter.loadData(false, true);

    }

    @Override
    public void setHeadArticle(BaskListResponse.Content content) {
        headView.bindContent(content);
    }

    @Override
    public void setFeeds(List<FeedHolderBean> holderData, boolean isRefresh) {
        // A refresh replaces the adapter's list; a later page is appended to it.
        if (isRefresh) {
            adapter.setData((holderData));
        } else {
            adapter.addData(holderData);
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        BaskListPresenter baskListPresenter = (BaskListPresenter) getPresenter();
        baskListPresenter.loadData(true, false);

    }

    public Context getContext() {
        return null;
    }

}

/*
 * Shows the comment list for one article and channel, loading pages of 20 with the sort order
 * chosen in the filter bar. An empty cursor restarts paging, while loadMore passes the last loaded
 * comment's id and sort_v2 as the cursor. Responses go to success and error callbacks that are
 * built with this activity and a refresh flag. Lists passed to onCommentsReceived or
 * collectHiddenComments are scanned for hidden comments; their content is fetched at once when the
 * user is logged in, otherwise the ids wait for a LoginEvent. The input, reply and more actions
 * open dialogs.
 */
package com.privinia.core.module_comment_library;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import comment.subcomment.CommentAdapter;
import app.common.core.comment.CommentListErrorCallback;
import app.common.core.comment.CommentListSuccessCallback;
import app.common.core.comment.CommentLoadMoreListener;
import comment.subcomment.CommentRefreshListener;
import comment.subcomment.CommentReplyCallback;
import comment.subcomment.HiddenContentCallback;
import app.comment.dialog.CommentMoreDialog;
import app.comment.dialog.ReplyCommentDialog;
import app.common.saas.login.event.LoginEvent;
import app.cache.ApiClient;
import app.account.UserAccount;

import app.comment.dialog.BaskDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.library.ZZRefreshLayout;
import com.privinia.core.module_comment_library.beans.CommentFilterBean;
import com.privinia.core.module_comment_library.beans.CommentItemBean;
import com.privinia.core.module_comment_library.beans.CommentListResponse;
import com.privinia.core.module_comment_library.beans.HiddenCommentContentResponse;
import com.privinia.core.module_comment_library.comment_dialog.CommentUserBean;
import com.privinia.core.module_comment_library.comment_dialog.bean.SendCommentParam;
import com.privinia.core.module_comment_library.views.CommentHorFilterView;
import com.privinia.core.zzpage.PageStatusLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用评论页面
 */
public class CommentActivity extends AppCompatActivity implements
        CommentHorFilterView.OnFilterCheckedListener, View.OnClickListener,
        CommentAdapter.OnCommentActionListener {
    public CommentAdapter adapter;
    public ZZRefreshLayout refreshLayout;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public RecyclerView recyclerView;
    public PageStatusLayout pageStatusLayout;
    public TextView commentNumView;
    public CommentUserBean commentUser;
    /**
     * Sent as the "order" parameter; it starts as "hot" and is replaced by the type of the filter
     * picked in onFilterSelected.
     */
    public String sortType = "hot";
    /**
     * Overwritten in onCreate from intent extras; getStringExtra yields null for a missing extra,
     * so these ids can become null rather than empty.
     */
    public String articleId = "";
    public String channelId = "";
    public String anchorId = "";
    /**
     * The comment list request in flight; loadComments disposes it before starting another, so an
     * older page cannot arrive after a newer one.
     */
    public Disposable requestDisposable;
    /**
     * Ids of hidden comments found while logged out, fetched in onLoginStateChanged once the user
     * is logged in.
     */
    public final List<String> hiddenCommentIds = new ArrayList<>();

    // 从当前列表最后一条评论之后继续加载
    public static void loadMore(CommentActivity activity) {
        CommentAdapter adapter = activity.adapter;
        String commentId = "";
        // With no adapter yet, loads from the start like a refresh.
        if (adapter == null) {
            activity.loadComments("", "");
        } else {
            List<CommentItemBean> comments = adapter.comments;
            CommentItemBean lastBean;
            if (comments != null && !comments.isEmpty()) {
                lastBean = comments.get(comments.size() - 1);
            } else {
                lastBean = null;
            }
            String sortV2;
            // An empty list leaves both cursor values empty, which loadComments treats as a
            // refresh, resetting the no-more-data state.
            if (lastBean != null) {
                commentId = lastBean.getComment_id();
                sortV2 = lastBean.getSort_v2();
            } else {
                sortV2 = "";
            }
            activity.loadComments(commentId, sortV2);
        }
    }

    /**
     * These static accessors and setters take the activity as an argument; each setter returns the
     * value it stored.
     */
    public static List getHiddenCommentIds(CommentActivity activity) {
        return activity.hiddenCommentIds;
    }

    public static TextView getCommentNumView(CommentActivity activity) {
        return activity.commentNumView;
    }

    public static CommentAdapter getAdapter(CommentActivity activity) {
        return activity.adapter;
    }

    public static PageStatusLayout getPageStatusLayout(CommentActivity activity) {
        return activity.pageStatusLayout;
    }

    public static ZZRefreshLayout getRefreshLayout(CommentActivity activity) {
        return activity.refreshLayout;
    }

    public static String getAnchorId(CommentActivity activity) {
        return activity.anchorId;
    }

    public static RecyclerView getRecyclerView(CommentActivity activity) {
        return activity.recyclerView;
    }

    public static CommentUserBean setCommentUser(CommentActivity activity, CommentUserBean commentUser) {
        activity.commentUser = commentUser;
        return commentUser;
    }

    public static String setAnchorId(CommentActivity activity, String anchorId) {
        activity.anchorId = anchorId;
        return anchorId;
    }

    public static void collectHiddenComments(CommentActivity activity, List comments) {
        activity.filterHiddenComments(comments);
    }

    /**
     * Uses the same empty cursor as the first load and the retry button, so paging restarts from
     * the first page.
     */
    public static void refresh(CommentActivity activity) {
        activity.loadComments("", "");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Only the input container is handled here; its dialog gets parent id "0" and type 0,
        // whereas onReplyClicked passes the replied comment's id and 1.
        if (id == R.id.cl_container_input) {
            SendCommentParam param = new SendCommentParam(
                    articleId,
                    channelId,
                    "0",
                    0
            );
            new BaskDialog().show(getSupportFragmentManager(), param, commentUser, null);
        }
        // Runs for every click, including ids not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onFilterSelected(CommentFilterBean checkedItem) {
        // Switching the sort restarts paging from the first page, since a cursor from the old
        // order does not apply to the new one.
        sortType = checkedItem.getType();
        loadComments("", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        if (getIntent() != null) {
            articleId = getIntent().getStringExtra("key_intent_data_article_id");
            channelId = getIntent().getStringExtra("key_intent_data_channel_id");
            anchorId = getIntent().getStringExtra("key_intent_data_anchor_id");
        }
        Toolbar toolBar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The navigation arrow closes the activity.
            toolBar.setNavigationOnClickListener(v -> {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        /****************************************评论区域**********************************************/
        FrameLayout commentsRootContainer = findViewById(R.id.fl_container_comments);
        refreshLayout = findViewById(R.id.layout_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnLoadMoreListener(new CommentLoadMoreListener(this));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(new CommentRefreshListener(this));
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        recyclerView = findViewById(R.id.list_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With item animations off, rows whose content is replaced after a hidden-content fetch
        // update without animating.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        adapter = new CommentAdapter(articleId, channelId, this, this.getSupportFragmentManager());
        recyclerView.setAdapter(adapter);
        // The status layout is attached over the refresh layout, and its button reloads from the
        // first page.
        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(
                refreshLayout.getContext()
        );
        builder.attach(refreshLayout);
        PageStatusLayout.setOnButtonClickListener(builder.statusLayout, () -> loadComments("", ""));
        pageStatusLayout = builder.statusLayout;
        commentNumView = findViewById(R.id.tv_comment_num);
        findViewById(R.id.cl_container_input).setOnClickListener(this);
        CommentHorFilterView horFilterView = findViewById(R.id.comment_filter);
        horFilterView.setOnFilterCheckedChanged(this);
        //拉数据
        loadComments("", "");
        //观察者建立
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops LoginEvents from starting new hidden-content fetches while the
        // activity is being torn down.
        EventBus.getDefault().unregister(this);
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    public final void loadComments(String cid, String sort) {
        // Only one list request is kept, so a pull-to-refresh started while a load-more is pending
        // cancels the load-more.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        // Both cursor parts being empty marks a first-page load; for example, loadMore on an empty
        // list sends ("", "") and so counts as a refresh.
        boolean isRefresh = TextUtils.isEmpty(cid) && TextUtils.isEmpty(sort);
        if (isRefresh) {
            refreshLayout.resetNoMoreData();
        }
        // comment_id and sort_v2 carry the cursor, and root_id is always empty here.
        Map<String, String> map = new HashMap<>();
        map.put("article_id", articleId);
        map.put("channel_id", channelId);
        map.put("order", sortType);
        map.put("comment_id", cid);
        map.put("root_id", "");
        map.put("sort_v2", sort);
        // The page size of 20 is fixed in the query string.
        String url = "https://union-api.deals.example/v1/user/comment/list?limit=20&project_id=124";
        // Both callbacks receive isRefresh, so they can tell a first page from an appended one.
        requestDisposable = ApiClient.getInstance().request(url, map, CommentListResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentListSuccessCallback(this, isRefresh),
                        new CommentListErrorCallback(this, isRefresh));
    }

    public final void filterHiddenComments(List<CommentItemBean> comments) {
        if (comments == null) {
            return;
        }
        // Checks top-level comments and one level of child_list only.
        List<String> hiddenList = new ArrayList<>();
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).isHiddenContent()) {
                hiddenList.add(comments.get(i).getComment_id());
            }
            if (comments.get(i).getChild_list() != null && !comments.get(i).getChild_list().isEmpty()) {
                for (int j = 0; j < comments.get(i).getChild_list().size(); j++) {
                    if (comments.get(i).getChild_list().get(j).isHiddenContent()) {
                        hiddenList.add(comments.get(i).getChild_list().get(j).getComment_id());
                    }
                }
            }
        }
        // A logged-in user gets the content fetched right away and hiddenCommentIds is left
        // unchanged; otherwise the ids are appended, so the list grows across pages.
        if (UserAccount.isLoggedIn()) {
            fetchHiddenContent(hiddenList);
        } else {
            hiddenCommentIds.addAll(hiddenList);
        }
    }

    public final void fetchHiddenContent(final List<String> hiddenCommentIds) {
        // Null or empty input sends no request, so a page without hidden comments makes no call.
        if (hiddenCommentIds == null || hiddenCommentIds.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        // Joins the ids with commas; for example, ["12","34"] becomes "12,34".
        for (int j = 0; j < hiddenCommentIds.size(); j++) {
            if (j != 0) {
                ids.append(",");
            }
            ids.append(hiddenCommentIds.get(j));
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("comment_ids", ids.toString());
        ApiClient.getInstance()
                .request("https://union-api.deals.example/v1/user/user_comment/hidden_comment", params, HiddenCommentContentResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(HiddenCommentContentResponse::getData)
                .observeOn(AndroidSchedulers.mainThread())
                .map(hiddenCommentContentBeans -> {
                    //填入隐藏评论的内容，返回内容有变化的评论位置
                    List<CommentItemBean> currentComments = adapter.comments;
                    // Collects the adapter positions of top-level rows whose own content or a
                    // child's content changed, and the set keeps each row once even when several
                    // children match. This step runs on the main thread because of the observeOn
                    // before it, so the adapter's beans are edited on the UI thread.
                    Set<Integer> changedIndex = new HashSet<>();
                    for (int i = 0; i < currentComments.size(); i++) {
                        CommentItemBean bean = currentComments.get(i);
                        boolean hasChanged = matchHiddenContent(hiddenCommentContentBeans, bean);
                        // The child loop stops at once when the response list is empty, since
                        // nothing could match.
                        for (int j = 0; bean.getChild_list() != null && j < bean.getChild_list().size() && !hiddenCommentContentBeans.isEmpty(); j++) {
                            boolean childChanged = matchHiddenContent(hiddenCommentContentBeans,
                                    bean.getChild_list().get(j));
                            // childChanged is computed before the OR, so every matching child is
                            // filled in even after its parent matched.
                            hasChanged = hasChanged || childChanged;
                        }
                        if (hasChanged) {
                            changedIndex.add(i);
                        }
                    }
                    // The set of changed positions is what HiddenContentCallback receives.
                    return changedIndex;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HiddenContentCallback(this));
    }

    @Override
    public void onCommentsReceived(List<CommentItemBean> comments) {
        // Each received list goes through the same hidden-comment scan.
        filterHiddenComments(comments);
    }

    /**
     * Copies the first response entry whose comment_id equals the bean's id into the bean and sets
     * content_hidden to "0", returning whether such an entry was found. The bean is changed in
     * place, so the adapter's list sees the new content without being replaced.
     */
    public final boolean matchHiddenContent(List<HiddenCommentContentResponse.HiddenCommentContentBean> list,
                                            CommentItemBean commentsBean) {
        boolean hasChanged = false;
        for (HiddenCommentContentResponse.HiddenCommentContentBean hiddenContent : list) {
            if (commentsBean.getComment_id().equals(hiddenContent.getComment_id())) {
                hasChanged = true;
                commentsBean.setContent_hidden("0");
                commentsBean.setContent(hiddenContent.getContent());
                break;
            }
        }
        return hasChanged;
    }

    @Override
    public void onReplyClicked(CommentItemBean currentBean) {
        // Only the author name is set on the user passed to the reply dialog.
        CommentUserBean commentUser = new CommentUserBean();
        commentUser.mAuthorName = currentBean.getDisplay_name();
        SendCommentParam param = new SendCommentParam(articleId, channelId,
                currentBean.getComment_id(), 1);
        ReplyCommentDialog.show(getSupportFragmentManager(), commentUser, param, null);
    }

    @Override
    public void onMoreClicked(CommentItemBean bean) {
        Bundle b = new Bundle();
        // The bean travels as a Parcelable fragment argument, so the dialog can still read it
        // after being recreated.
        b.putParcelable("key_args_current_comment_bean", bean);
        CommentMoreDialog dialog = new CommentMoreDialog();
        dialog.setArguments(b);
        dialog.setListener(new CommentReplyCallback(this));
        dialog.show(this.getSupportFragmentManager(), "comment");
    }

    @Override
    public void onScrollToComment(CommentItemBean bean) {
        if (recyclerView != null) {
            // indexOf finds the bean in the adapter's list using equals.
            recyclerView.scrollToPosition(adapter.comments.indexOf(bean));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChanged(LoginEvent loginEvent) {
        //用户已登录时，拉取之前未能显示的隐藏评论内容
        if (UserAccount.isLoggedIn()) {
            // Any LoginEvent reaches this method, and the check skips events where the user is not
            // logged in. All ids collected while logged out are requested again, and the list is
            // not cleared here.
            fetchHiddenContent(hiddenCommentIds);
        }
    }
}

/*
 * A SmartRefreshLayout that adds list preloading on top of the normal pull-up load. When
 * preLoadIndex is positive and load-more is enabled, it looks for a RecyclerView, first among its
 * direct children and then by the preLoadRecyclerView id, and attaches a RefreshScrollListener
 * that reads and writes this layout's flags through the static accessors. setOnLoadMoreListener
 * wraps the caller's listener so that loads are skipped during a refresh and, in preload mode,
 * gated by loadingMore and pendingLoadMore. The finish overrides close a Loading or Refreshing
 * state themselves when no footer or header is attached, then hand over to the base class.
 */
package com.privinia.client.android.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import library.refresh.listeners.RefreshChildScrollChecker;
import library.refresh.listeners.RefreshScrollListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class ZZRefreshLayout extends SmartRefreshLayout {

    /**
     * Turns on the Log.d traces in the finish and load-more paths.
     */
    public boolean debug = false;
    public RecyclerView recyclerView;
    /**
     * 0 turns preloading off; set from XML or through setPreloadIndex.
     */
    public int preLoadIndex = 0;
    /**
     * Blocks non-pending preload calls while set; it is raised only through setLoadingMore and
     * cleared 300 ms after each finishLoadMore.
     */
    public boolean loadingMore = false;
    public int preLoadRecyclerViewId;
    public int loadMoreCountLimit;
    /**
     * When set, the next wrapped load call first moves the state to Loading and then clears this
     * flag.
     */
    public boolean pendingLoadMore = false;

    public ZZRefreshLayout(Context context) {
        super(context, null);
    }

    @SuppressLint("CustomViewStyleable")
    public ZZRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZZRefreshLayout);
        preLoadIndex = typedArray.getInteger(R.styleable.ZZRefreshLayout_preLoadIndex, 0);
        loadMoreCountLimit = typedArray.getInteger(R.styleable.ZZRefreshLayout_loadMoreCountLimit, 5);
        // -1 means there is no fallback id, so findRecyclerView only looks at direct children.
        preLoadRecyclerViewId = typedArray.getResourceId(R.styleable.ZZRefreshLayout_preLoadRecyclerView, -1);
        typedArray.recycle();
        // Load-more may fire even when the content does not fill the view, and over-scroll
        // dragging is off.
        setEnableOverScrollDrag(false);
        setEnableLoadMoreWhenContentNotFull(true);
        setScrollBoundaryDecider(new RefreshChildScrollChecker(this));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Load-more must already be on at inflate time; if the listener is set later,
        // setPreloadIndex offers a second chance to find the list.
        if (preLoadIndex == 0 || !mEnableLoadMore) return;
        findRecyclerView();
    }

    public final void findRecyclerView() {
        // Each call attaches a new RefreshScrollListener, so a second call on the same list would
        // attach two; setPreloadIndex only calls this while recyclerView is null. The id fallback
        // uses findViewById, which also finds a nested list.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                this.recyclerView = (RecyclerView) getChildAt(i);
                break;
            }
        }
        if (this.recyclerView == null && preLoadRecyclerViewId != -1) {
            View view = findViewById(preLoadRecyclerViewId);
            if (view instanceof RecyclerView) {
                this.recyclerView = (RecyclerView) view;
            }
        }
        if (this.recyclerView == null) return;
        this.recyclerView.addOnScrollListener(new RefreshScrollListener(this));
    }

    public void setPreloadIndex(int preLoadIndex) {
        // Values at or below 0, or a disabled load-more, leave the old index as it was.
        if (preLoadIndex <= 0 || !mEnableLoadMore) return;
        this.preLoadIndex = preLoadIndex;
        if (recyclerView == null) {
            findRecyclerView();
        }
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        // Finishes after 100 ms as a success and switches the footer to its no-more state.
        return finishLoadMore(100, true, true);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // Finishes after 80 ms as a success, with more data still expected.
        return finishLoadMore(80, true, false);
    }

    public boolean finishLoadMoreSmooth() {
        // A footer state is cleared first so the footer is unlocked, then an automatic refresh
        // runs with 0 ms delay, 300 ms duration, drag rate 1 and the animation-only flag; the
        // result says whether it started.
        if (getState().isFooter) resetLoadMoreState();
        return autoRefresh(0, 300, 1, true);
    }

    public void resetLoadMoreState() {
        // Clears both this class's preload flag and the base class's footer lock before reporting
        // the None state.
        loadingMore = false;
        mFooterLocked = false;
        notifyStateChanged(RefreshState.None);
    }

    @Override
    public RefreshLayout finishLoadMore(int delay, final boolean success, final boolean noMore) {
        if (debug) Log.d("ZZRefreshLayout", "finishLoadMore");
        // loadingMore stays set for 300 ms after the finish call, so the wrapped listener keeps
        // skipping non-pending loads during that window.
        postDelayed(() -> loadingMore = false, 300);
        if (mRefreshFooter == null && mState == RefreshState.Loading) {
            // No footer here to close the load (ZDMFooter's LoadingView has hidden colours): it ends as the page arrives.
            notifyStateChanged(RefreshState.LoadFinish);
            mKernel.setState(RefreshState.None);
        }
        return super.finishLoadMore(delay, success, noMore);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success, Boolean noMoreData) {
        if (mRefreshHeader == null && mState == RefreshState.Refreshing) {
            // No header here to close the refresh (ZDMHeader's LoadingView has hidden colours): it ends as its data arrives.
            notifyStateChanged(RefreshState.RefreshFinish);
            mKernel.setState(RefreshState.None);
            // Only an explicit FALSE clears the no-more flag; null or TRUE leaves it as it is.
            if (noMoreData == Boolean.FALSE) setNoMoreData(false);
        }
        return super.finishRefresh(delayed, success, noMoreData);
    }

    public RefreshLayout setOnLoadMoreListener(final OnLoadMoreListener listener) {
        mLoadMoreListener = refreshLayout -> {
            // Loads are dropped while a refresh is running.
            if (isRefreshing()) return;
            if (debug) Log.d("ZZRefreshLayout", "初始 onLoadMore");
            if (preLoadIndex > 0) {
                if (pendingLoadMore) {
                    if (debug) Log.d("ZZRefreshLayout", "");
                    // The preload is a load like a pull-up: the lists end it where they end a footer's load.
                    notifyStateChanged(RefreshState.Loading);
                    listener.onLoadMore(this);
                    pendingLoadMore = false;
                } else {
                    // Outside a pending load, preload mode calls through only while loadingMore is
                    // clear.
                    if (!loadingMore) {
                        if (debug) Log.d("ZZRefreshLayout", "" + loadingMore);
                        listener.onLoadMore(this);
                    }
                }
            } else {
                listener.onLoadMore(this);
            }
        };
        // && binds tighter than ||: load-more stays on if it already was, and otherwise turns on
        // unless mManualLoadMore is set, since the listener just assigned is non-null.
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore && mLoadMoreListener != null;
        return this;
    }

    // Accessors for the preload scroll listener (library.refresh.listeners).
    public static int getLoadMoreCountLimit(ZZRefreshLayout layout) {
        return layout.loadMoreCountLimit;
    }

    public static RecyclerView getRecyclerView(ZZRefreshLayout layout) {
        return layout.recyclerView;
    }

    public static int getPreLoadIndex(ZZRefreshLayout layout) {
        return layout.preLoadIndex;
    }

    public static boolean isDebug(ZZRefreshLayout layout) {
        return layout.debug;
    }

    public static boolean isLoadingMore(ZZRefreshLayout layout) {
        return layout.loadingMore;
    }

    public static void setLoadingMore(ZZRefreshLayout layout, boolean loadingMore) {
        layout.loadingMore = loadingMore;
    }

    public static void setPendingLoadMore(ZZRefreshLayout layout, boolean pendingLoadMore) {
        layout.pendingLoadMore = pendingLoadMore;
    }

    /** True once the footer shows "no more data": then nothing is preloaded. */
    public static boolean isLoadMoreEnabled(ZZRefreshLayout layout) {
        return layout.mFooterNoMoreData;
    }

    public static boolean isLoadMoreAllowed(ZZRefreshLayout layout) {
        // Returns the same mFooterNoMoreData flag as isLoadMoreEnabled.
        return layout.mFooterNoMoreData;
    }

    /** The wrapped load-more listener set through setOnLoadMoreListener. */
    public static OnLoadMoreListener getLoadMoreListener(ZZRefreshLayout layout) {
        return layout.mLoadMoreListener;
    }

    public static OnLoadMoreListener getFooterListener(ZZRefreshLayout layout) {
        // The same wrapped listener as getLoadMoreListener, as are getFinishListener and
        // getPreLoadListener.
        return layout.mLoadMoreListener;
    }

    public static OnLoadMoreListener getFinishListener(ZZRefreshLayout layout) {
        return layout.mLoadMoreListener;
    }

    public static OnLoadMoreListener getPreLoadListener(ZZRefreshLayout layout) {
        return layout.mLoadMoreListener;
    }
}

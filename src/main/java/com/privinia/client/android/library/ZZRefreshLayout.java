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

import g.k.a.a.a.a.f_2;
import g.k.a.a.a.b.b_2;
import g.k.a.a.a.c.e_2;
import g.k.a.a.a.i_2;

public class ZZRefreshLayout extends SmartRefreshLayout {

    public boolean debug = false;
    public RecyclerView recyclerView;
    public int preLoadIndex = 0;
    public boolean loadingMore = false;
    public int preLoadRecyclerViewId;
    public int loadMoreCountLimit;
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
        preLoadRecyclerViewId = typedArray.getResourceId(R.styleable.ZZRefreshLayout_preLoadRecyclerView, -1);
        typedArray.recycle();
        i(false);
        g(true);
        a(new RefreshChildScrollChecker(this));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (preLoadIndex == 0 || !D) return;
        findRecyclerView();
    }

    public final void findRecyclerView() {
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
        this.recyclerView.a(new RefreshScrollListener(this));
    }

    public void setPreloadIndex(int preLoadIndex) {
        if (preLoadIndex <= 0 || !D) return;
        this.preLoadIndex = preLoadIndex;
        if (recyclerView == null) {
            findRecyclerView();
        }
    }

    @Override
    public f_2 c() {
        return a(100, true, true);
    }

    @Override
    public f_2 b() {
        return a(80, true, false);
    }

    public boolean finishLoadMoreSmooth() {
        if (getState().isFooter) resetLoadMoreState();
        return a(0, 300, 1, true);
    }

    public void resetLoadMoreState() {
        loadingMore = false;
        Ja = false;
        a(b_2.None);
    }

    @Override
    public f_2 a(int delay, final boolean success, final boolean noMore) {
        if (debug) Log.d("ZZRefreshLayout", "finishLoadMore");
        postDelayed(() -> loadingMore = false, 300);
        int durationDelay = delay << 16 >> 16,
                duration = delay >> 16;
        Runnable runnable = new i_2(this, duration, noMore, success);
        if (durationDelay > 0) {
            Aa.postDelayed(runnable, durationDelay);
        } else {
            runnable.run();
        }
        return this;
    }

    public f_2 a(final e_2 listener) {
        da = refreshLayout -> {
            if (f()) return;
            if (debug) Log.d("ZZRefreshLayout", "初始 onLoadMore");
            if (preLoadIndex > 0) {
                if (pendingLoadMore) {
                    if (debug) Log.d("ZZRefreshLayout", "");
                    listener.a(this);
                    pendingLoadMore = false;
                } else {
                    if (!loadingMore) {
                        if (debug) Log.d("ZZRefreshLayout", "" + loadingMore);
                        listener.a(this);
                    }
                }
            } else {
                listener.a(this);
            }
        };
        D = D || !W && da != null;
        return this;
    }
}

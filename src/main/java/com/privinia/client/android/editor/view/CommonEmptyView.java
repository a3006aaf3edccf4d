/*
 * Overlay that shows either an empty-data or an error layout over its parent, each created lazily
 * from a ViewStub. onFinishInflate must run first: it inflates common_empty_view into this layout
 * and finds the three stubs. showEmpty and showError each call reset, make the overlay visible,
 * show their layout and record the matching State. When a stub is inflated its field is cleared to
 * null and the created view is kept, so later calls only toggle visibility. The error layout's
 * reload button is wired to EmptyViewClickListener, and getReloadListener exposes the registered
 * ReloadListener.
 */
package com.privinia.client.android.editor.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinia.client.android.editor.R;

import editor.view.listeners.EmptyViewClickListener;

public class CommonEmptyView extends RelativeLayout {

    public ViewStub errorStub;
    //空数据提示VIEW
    public ViewStub emptyStub;
    //加载进度条VIEW
    public ViewStub loadingStub;

    public View errorView;
    public View emptyView;
    public View loadingView;

    /**
     * Registered by setOnReloadClickListener; the static getReloadListener returns it.
     */
    public ReloadListener reloadListener;
    //空数据提示语
    public String message = "";

    /**
     * Package-private, so code outside this package can compare states only through
     * getIsNormalState.
     */
    enum State {
        NORMAL, LOADING, ERROR, EMPTY;
    }

    public State state = State.NORMAL; //初始状态
    /**
     * Applied to the error view on every showErrorView call, so a change takes effect the next
     * time it is shown or hidden.
     */
    public boolean errorViewClickable = true;

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonEmptyView(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Stubs are looked up only after this inflate; calling the show methods before
        // onFinishInflate leaves them null.
        RelativeLayout.inflate(getContext(), R.layout.common_empty_view, this);
        errorStub = (ViewStub) findViewById(R.id.error);
        emptyStub = (ViewStub) findViewById(R.id.empty);
        loadingStub = (ViewStub) findViewById(R.id.loading);
    }

    /**
     * 设置错误状态是否可点击，默认可点击
     */
    public void setErrorViewClickable(boolean clickable) {
        this.errorViewClickable = clickable;
    }

    /**
     * 设置点击事件监听
     *
     * @param reloadListener 点击事件监听
     */
    public void setOnReloadClickListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * 显示空数据状态
     */
    public void showEmpty() {
        // reset hides the whole overlay and sets NORMAL, so visibility and state must be set after
        // it.
        reset();
        setVisibility(View.VISIBLE);
        showEmptyView(true,null,null);
        state = State.EMPTY;
    }

    /**
     * 错误状态
     */
    public void showError() {
        reset();
        setVisibility(View.VISIBLE);
        showErrorView(true);
        state = State.ERROR;
    }

    public boolean getIsNormalState(){
        return state == State.NORMAL;
    }

    /**
     * 设置状态
     */
    public void setState(State state) {
        this.state = state;
    }

    /**
     * 重置状态
     */
    public void reset() {
        // A null stub means its view was already inflated, so only those views are hidden; stubs
        // never used stay uninflated.
        if (emptyStub == null) {
            showEmptyView(false, null,null);
        }
        if (errorStub == null) {
            showErrorView(false);
        }
        if (loadingStub == null) {
            if (loadingView == null) {
                loadingView = loadingStub.inflate();
                loadingStub = null;
            }
            loadingView.setVisibility(View.GONE);
        }
        setVisibility(View.GONE);
        state = State.NORMAL;
    }

    public State getState() {
        return state;
    }

    public final void showErrorView(boolean visible) {
        if (errorView == null) {
            // First call only: the stub is replaced by the inflated view and the reload button
            // gets its click listener, so the listener is attached once.
            errorView = errorStub.inflate();
            Button errorbtn = (Button) errorView.findViewById(R.id.btn_reload);
            errorbtn.setOnClickListener(new EmptyViewClickListener(CommonEmptyView.this));
            errorStub = null;
        }

        if (visible) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }

        // Clickability follows errorViewClickable even when the view is being hidden.
        errorView.setFocusable(errorViewClickable);
        errorView.setClickable(errorViewClickable);
    }

    public final void showEmptyView(boolean visible, String reload_text, OnClickListener listener) {
        if (emptyView == null) {
            emptyView = emptyStub.inflate();
            emptyStub = null;
        }

        if (visible) {
            emptyView.setVisibility(View.VISIBLE);
            try {
                // The button row appears only for non-blank text, for example " " hides it; a null
                // listener keeps any listener set earlier.
                if (reload_text != null && !reload_text.trim().equals("")) {
                    emptyView.findViewById(R.id.rl_btn).setVisibility(View.VISIBLE);
                    ((TextView) emptyView.findViewById(R.id.tv_btn)).setText(reload_text);
                    if (listener!=null){
                        emptyView.findViewById(R.id.rl_btn).setOnClickListener(listener);
                    }
                }else{
                    emptyView.findViewById(R.id.rl_btn).setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public interface ReloadListener {
        void onReload();
    }

    public static ReloadListener getReloadListener(CommonEmptyView commonEmptyView) {
        return commonEmptyView.reloadListener;
    }

}

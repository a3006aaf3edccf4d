/*
 * Base activity that asks the subclass for a presenter in onCreate, starts and initializes it, and
 * releases it when the window detaches. Calling setContentView(int) wraps the whole activity, or
 * the view named by getStatusContainerId, in a PageStatusLayout whose retry button calls onRetry.
 * The show methods then switch that layout's state. The toolbar is looked up lazily and installed
 * as the support action bar.
 */
package com.privinia.core.compat.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.privinia.core.compat.R;
import com.privinia.core.zzpage.PageStatusLayout;

import app.ui.lifecycle.ViewLifecycle;
import app.ui.presenter.BasePresenter;
import app.ui.presenter.Initializable;

public abstract class BaseMVPActivity<T extends Initializable> extends AppCompatActivity {

    /**
     * Set only in onCreate. It is null when createPresenter returns null, and then every presenter
     * step below is skipped. It must be a BasePresenter subclass, because start and release cast
     * it to one.
     */
    public T presenter;
    public Toolbar toolbar;
    /**
     * Null until setContentView(int) runs, so calling any show method earlier throws
     * NullPointerException.
     */
    public PageStatusLayout statusLayout;

    /**
     * Looks up R.id.toolbar_actionbar once and caches it. Call it after setContentView; before
     * that the lookup returns null, nothing is cached, and the lookup is repeated on the next
     * call.
     */
    public Toolbar getToolbar() {
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar_actionbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }
        return toolbar;
    }

    public T getPresenter() {
        return presenter;
    }

    public void enableHomeAsUp() {
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar_actionbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } else {
                // With no toolbar in the layout, this falls back to the window's own action bar.
                // Any exception, such as one from a null action bar, is swallowed and nothing
                // changes.
                try {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                } catch (Exception e) {
                }
            }
        } else {
            try {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } catch (Exception e) {
            }
        }
    }

    public void showLoading2() {
        statusLayout.showError();
    }

    public void showEmpty2() {
        statusLayout.showNetError();
    }

    public void showError() {
        statusLayout.showContent();
    }

    public void showNoNetwork() {
        statusLayout.showNetErrorWithColor(getResources().getColor(R.color.white));
    }

    public void showLoading() {
        statusLayout.showLoading();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets onStart first and initialize second.
        presenter = createPresenter(this);
        if (null != presenter) {
            ((BasePresenter) presenter).onStart();
            presenter.initialize();
        }
    }

    public abstract T createPresenter(Context context);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != presenter) {
            // 释放presenter持有的model、订阅和待处理消息
            BasePresenter basePresenter = (BasePresenter) presenter;
            basePresenter.onDestroy();
            ViewLifecycle model = basePresenter.model;
            if (model != null) {
                model.destroy();
            }
            basePresenter.disposables.dispose();
            basePresenter.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // Same setup as AppCompatActivity's own setContentView, which also initializes the view
        // tree owners before handing the layout to the delegate.
        initializeViewTreeOwners();
        getDelegate().setContentView(layoutResId);
        int containerId = getStatusContainerId();
        // -1 means no container, so the status layout attaches to the activity rather than to one
        // view.
        Object container = (containerId != -1) ? findViewById(containerId) : this;
        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(this);
        builder.attach(container);
        PageStatusLayout.setOnButtonClickListener(builder.statusLayout, ()->{
            onRetry();
        });
        this.statusLayout = builder.statusLayout;
    }

    /**
     * Subclasses return a view id from their layout to limit status screens to that view.
     */
    public int getStatusContainerId() {
        return -1;
    }

    /**
     * Empty by default. Subclasses reload here when the status layout's button is pressed.
     */
    public void onRetry() {
    }
}

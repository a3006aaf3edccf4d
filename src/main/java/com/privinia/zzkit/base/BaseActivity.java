/*
 * Gives screens a data-bound layout, view models kept in this activity's store and a blocking
 * progress dialog. binding stays null until setContentView has run. showLoading builds the dialog
 * once and reuses it, and hideLoading dismisses it only while it is showing.
 */
package com.privinia.zzkit.base;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.home.databinding.BindingMapper;

/**
 * Base screen: a data-bound layout ({@link #getBinding()} after setContentView), view models from
 * this activity's store, and a blocking loading indicator.
 */
public class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {
    public B binding;
    public Dialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ViewGroup content = findViewById(android.R.id.content);
        // The inflated layout is the first child of the content frame, and BindingMapper picks the
        // binding class for this layout id.
        binding = (B) BindingMapper.bind(content.getChildAt(0), layoutResID);
    }

    public B getBinding() {
        return binding;
    }

    public ViewModelProvider getViewModelProvider(ViewModelProvider.Factory factory) {
        return new ViewModelProvider(this, factory);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            // The back key can't close it.
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(new ProgressBar(this));
        }
        // Skipped while the activity is finishing.
        if (!isFinishing()) loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }
}

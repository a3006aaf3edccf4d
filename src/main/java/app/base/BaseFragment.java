/*
 * Fragment base that builds one ViewModelProvider per fragment on first use. Loading indicator
 * calls are forwarded to the host activity when it is a BaseActivity; otherwise they do nothing.
 */
package app.base;

import androidx.lifecycle.ViewModelProvider;

import com.privinia.core.zzuifeature.library.Feature;
import com.privinia.zzkit.base.BaseActivity;

import feature.core.FeatureFragment;

public abstract class BaseFragment extends FeatureFragment {

    public ViewModelProvider viewModel;

    /**
     * 获取ViewModelProvider（首次调用时创建，之后复用）
     *
     * @param factory ViewModelProvider.Factory
     * @return ViewModelProvider
     */
    public ViewModelProvider getViewModel(ViewModelProvider.Factory factory) {
        // The first factory passed wins; later calls return the cached provider and ignore their
        // factory argument.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(getViewModelStore(), factory);
        }
        return viewModel;
    }

    /**
     * Empty override, so subclasses get no style handling unless they supply their own.
     */
    @Override
    public void applyStyle(Feature.Style style) {
    }

    public void showLoading() {
        // instanceof is false for a null activity, so a detached fragment skips the call;
        // exceptions thrown by the host are only printed.
        if (getActivity() instanceof BaseActivity) {
            try {
                ((BaseActivity) getActivity()).showLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            try {
                ((BaseActivity) getActivity()).hideLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

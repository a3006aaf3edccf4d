/*
 * Base fragment for presenter-driven screens. Its lifecycle, visibility and click events are
 * forwarded to the Sensors analytics helper, so overrides should call super to keep that tracking.
 * Subclasses assign presenter; reload asks it to fetch data, and showToast displays text only
 * while a presenter is set.
 */
package product.presenter.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ToastUtils;

public abstract class BaseFragment<Presenter extends BasePresenter> extends Fragment implements MvpView,
        View.OnClickListener {
    /**
     * Public and assigned by subclasses. It must be set before reload is called, because reload
     * does not check for null.
     */
    public Presenter presenter;

    @Override
    public void showToast(String mag) {
        // Without a presenter the message is dropped silently.
        if (presenter == null) {
            return;
        }
        presenter.isAvailable();

        ToastUtils.showDefaultToast(getContext(), mag);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only tracks the click; subclasses override this to handle clicks and should call super
        // to keep tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        // super.onResume runs first, so tracking sees the fragment as resumed.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void reload() {
        // Throws NullPointerException if no presenter has been assigned.
        presenter.fetchData();
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The base call runs before tracking, so the hint is already updated when it is reported.
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

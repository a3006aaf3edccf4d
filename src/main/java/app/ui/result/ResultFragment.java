/*
 * Fragment that passes the results of activities it started to a single listener that is swapped
 * in through setResultListener. It gets no result handling from ResultHost, which is empty. The
 * other overrides only report resume, visibility and view-creation events to Sensors Analytics.
 * Any result that comes back while no listener is set is dropped after the framework's own
 * handling runs.
 */
package app.ui.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ResultFragment extends Fragment implements ResultHost {

    public ActivityResultListener resultListener;

    public void setResultListener(ActivityResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the framework's own result dispatch finishes before the listener
        // sees the result.
        super.onActivityResult(requestCode, resultCode, data);
        // Only one listener is kept; setting a new one replaces the old one, and with none set the
        // result is ignored here.
        if (resultListener != null) {
            resultListener.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

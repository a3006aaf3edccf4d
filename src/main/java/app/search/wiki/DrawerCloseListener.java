/*
 * Hides the soft keyboard for the search result activity each time its drawer finishes closing,
 * then passes the drawer view to the analytics helper's drawer-closed tracking.
 */
package app.search.wiki;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import device.KeyboardHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.bjxq.search.result.SearchResultActivity;

public class DrawerCloseListener extends DrawerLayout.SimpleDrawerListener {
    /**
     * Serves both as the window source and as the context given to the keyboard helper.
     */
    public final SearchResultActivity activity;

    public DrawerCloseListener(SearchResultActivity searchResultActivity) {
        this.activity = searchResultActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onDrawerClosed(View view) {
        Activity activity = this.activity;
        KeyboardHelper.hideKeyboard(activity.getWindow(), activity);
        SensorsDataAutoTrackHelper.trackDrawerClosed(view);
    }
}

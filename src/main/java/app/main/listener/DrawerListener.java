/*
 * Drawer listener for MainActivity that hides the soft keyboard when the drawer closes and then
 * reports the close to the analytics helper.
 */
package app.main.listener;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.bjxq.main.MainActivity;

import device.KeyboardHelper;

public class DrawerListener extends DrawerLayout.SimpleDrawerListener {

    public final MainActivity activity;

    public DrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onDrawerClosed(View view) {
        // The keyboard is hidden through the activity's window before tracking, so it does not
        // stay up over the content once the drawer is gone.
        KeyboardHelper.hideKeyboard(activity.getWindow(), activity);
        SensorsDataAutoTrackHelper.trackDrawerClosed(view);
    }
}

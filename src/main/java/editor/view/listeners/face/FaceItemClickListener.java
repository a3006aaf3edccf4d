/*
 * Turns a tap on a face grid cell into an item-selected callback on the page view's listener, then
 * reports the tap to Sensors Data list tracking.
 */
package editor.view.listeners.face;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.view.faceview.PageView;

public class FaceItemClickListener implements AdapterView.OnItemClickListener {

    public final PageView pageView;

    public FaceItemClickListener(PageView pageView) {
        this.pageView = pageView;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The adapter must hold FaceItem objects; any other item type fails this cast.
        FaceItem faceItem = ( FaceItem ) adapterView.getAdapter().getItem(position);

        if (PageView.getFaceItemListener(pageView) != null) {
            PageView.getFaceItemListener(pageView).onItemSelected(faceItem);
        }
        // This runs whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}

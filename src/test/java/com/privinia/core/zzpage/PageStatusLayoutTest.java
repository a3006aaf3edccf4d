/*
 * Checks PageStatusLayout's states over a plain TextView content view inside an activity.
 * showEmpty and showNetError each show their own view and hide the content and the other state,
 * and showContent brings the content back. The net-error view's retry button calls the listener
 * registered through the static setOnButtonClickListener.
 */
package com.privinia.core.zzpage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An empty or failed load shows its state over the list; retry asks for the page again. */
@RunWith(RobolectricTestRunner.class)
public class PageStatusLayoutTest {

    @Test
    public void emptyAndNetErrorStatesAndRetry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TextView list = new TextView(activity);
        // The content view is already inside root, and root is the activity's content, before the
        // builder attaches to it.
        root.addView(list);
        activity.setContentView(root);
        PageStatusLayout.Builder builder = new PageStatusLayout.Builder(activity).attach(list);
        // A one-element array lets the lambda count clicks, because a lambda can only capture
        // effectively final locals.
        int[] retries = {0};
        PageStatusLayout.setOnButtonClickListener(builder.statusLayout, () -> retries[0]++);

        builder.statusLayout.showEmpty();
        assertEquals(View.VISIBLE, builder.statusLayout.emptyView.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        builder.statusLayout.showNetError();
        assertEquals(View.VISIBLE, builder.statusLayout.netErrorView.getVisibility());
        assertEquals(View.GONE, builder.statusLayout.emptyView.getVisibility());
        // The retry button is found by id inside netErrorView; one click must raise the counter by
        // exactly one.
        builder.statusLayout.netErrorView.findViewById(com.privinia.client.xins.R.id.retry).performClick();
        assertEquals(1, retries[0]);

        builder.statusLayout.showContent();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, builder.statusLayout.netErrorView.getVisibility());
    }
}

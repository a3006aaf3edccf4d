package com.privinia.core.zzrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.privinia.client.bjxq.search.result.SearchResultActivity;
import com.privinia.core.zzrouter.activity.ReforwardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An app link handed to ReforwardActivity opens the page its route names, with the link's query. */
@RunWith(RobolectricTestRunner.class)
public class ReforwardActivityTest {

    @Test
    public void appLinkOpensItsRouteAndTheForwarderGoes() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xins://search/common_search_result?keyword=earphones"));
        ReforwardActivity activity = Robolectric.buildActivity(ReforwardActivity.class, link).setup().get();

        // getNextStartedActivity pops the intent that was recorded during setup's onCreate; it
        // would be null if nothing had been started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("earphones", next.getStringExtra("keyword"));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks that navigating the router path "/base/permission_intro" from a plain host activity
 * starts PermissionIntroduceActivity. The intent captured from the host's shadow is then replayed
 * into that activity, so the page is built from exactly what routing produced and its title can be
 * read.
 */
package com.privinia.client.bjxq.shell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.privinia.client.bjxq.compliance.PermissionIntroduceActivity;
import com.privinia.client.xins.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionIntroduceActivityTest {

    @Test
    public void routeOpensThePageWithTheAppNameInItsTitle() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/base/permission_intro").navigation(host);
        // navigation() with an Activity context starts the target through that activity, so the
        // host's shadow records the started intent as its next started activity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PermissionIntroduceActivity.class.getName(), intent.getComponent().getClassName());

        PermissionIntroduceActivity page = Robolectric.buildActivity(PermissionIntroduceActivity.class, intent).setup().get();
        assertEquals("xins权限说明", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }
}

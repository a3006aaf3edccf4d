/*
 * Verifies the ARouter tables registered at application start. Each listed path must resolve to
 * its expected Activity class through destination(), which fills in a postcard without starting
 * anything. RouterManager must also hand out a RouterService as the navigator.
 */
package com.privinia.client.bjxq.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.privinia.client.bjxq.compliance.PermissionIntroduceActivity;
import com.privinia.client.bjxq.main.MainActivity;
import com.privinia.client.bjxq.search.input.SearchInputActivity;
import com.privinia.client.bjxq.splash.SplashActivity;
import com.privinia.core.module_wiki.filter.WikiFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.main.detail.coupon.HaojiaDetailActivity;
import app.router.RouterManager;
import app.router.impl.RouterService;

/** The route tables App registers at start: pages by path, and the navigator provider. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    /**
     * Builds a postcard for the path and lets LogisticsCenter.completion look it up in the loaded
     * route tables, which sets its destination class. No navigation happens, so no context or
     * started activity is involved.
     */
    private static Class<?> destination(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        return postcard.getDestination();
    }

    @Test
    public void pathsResolveToTheirScreensAndTheNavigator() {
        assertEquals(SplashActivity.class, destination("/base/splash"));
        assertEquals(MainActivity.class, destination("/base/home"));
        assertEquals(PermissionIntroduceActivity.class, destination("/base/permission_intro"));
        assertEquals(SearchInputActivity.class, destination("/search/common_search"));
        assertEquals(WikiFilterActivity.class, destination("/baike/wiki_activity_brand_filter"));
        assertEquals(HaojiaDetailActivity.class, destination("/haojia/detail"));
        // The navigator is checked by type only, so any RouterService instance passes.
        assertTrue(RouterManager.getRouter() instanceof RouterService);
    }
}

/*
 * Tests a page-scoped bridge registration. ZZJsBridge.register ties a handler for one module to a
 * page's lifecycle and to a BridgeMonitor wrapping a WebView. A message parsed with Gson is routed
 * through that module's router from RouterRegistry. While the page lives, the message reaches the
 * handler and route() returns the handler's value. After destroy, the bridge's handler list is
 * empty, the registration's handler is null, and the handler is no longer called.
 */
package com.privinia.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.privinia.client.webcore.jsbridge.JsBridgeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.webbridge.core.RouterRegistry;
import hybrid.bridge.BridgeMonitor;
import lib.common.core.bridge.JsRegistration;

/** A page's handler registered on the bridge gets its module's messages until the page is destroyed. */
@RunWith(RobolectricTestRunner.class)
public class ZZJsBridgeTest {

    @Test
    public void registrationIsDroppedWhenItsPageIsDestroyed() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        BridgeMonitor bridge = new BridgeMonitor(new WebView(page.get()));
        List<String> received = new ArrayList<>();
        // The handler records each action it receives and returns 1, a value distinct from the
        // result route() gives once no page handler is left.
        JsRegistration registration = ZZJsBridge.register(page.get(), bridge, "module_cart",
                (module, action, data, callId) -> {
                    received.add(action);
                    return 1;
                });
        // The message's module must equal the registered module name for the router to reach this
        // handler. "map" is empty because the handler ignores its data.
        JsBridgeMessage message = new Gson().fromJson("{\"module\":\"module_cart\",\"action\":\"add\",\"map\":{}}", JsBridgeMessage.class);

        assertEquals(1, RouterRegistry.getRouter("module_cart").route(page.get(), message, bridge));
        assertEquals(1, received.size());

        // Removal is driven only by the page's destroy; the test makes no explicit unregister
        // call.
        page.destroy();
        assertTrue(bridge.handlers.isEmpty());
        assertNull(registration.handler);
        // no page handler any more: an action nobody serves is passed on (4)
        assertEquals(4, RouterRegistry.getRouter("module_cart").route(page.get(), message, bridge));
        // Still one: the second route did not reach the dropped handler.
        assertEquals(1, received.size());
    }
}

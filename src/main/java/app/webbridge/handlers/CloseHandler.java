/*
 * Handles the close_page action of the device_back module by finishing the stored context when
 * that context is an Activity; every other request is answered with 4.
 */
package app.webbridge.handlers;

import android.app.Activity;
import android.content.Context;

import hybrid.bridge.BridgeMonitor;
import hybrid.bridge.handler.ModuleHandler;

import java.util.Map;

public class CloseHandler implements ModuleHandler {

    public Context context;

    public CloseHandler(Context context, BridgeMonitor monitor) {
        this.context = context;
    }

    @Override
    public int handle(String module, String action, Map<String, Object> data, String callId) {
        switch (module) {
            case "device_back":
                if ("close_page".equals(action)) {
                    // A null context or a null data map stops the request here with 1, and nothing
                    // is closed.
                    if (context == null || data == null) {
                        return 1;
                    }
                    // A context that is not an Activity passes the checks but nothing is closed;
                    // like other modules and actions, this path ends by returning 4.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
                break;
        }
        return 4;
    }
}

package app.webbridge.handlers;

import android.content.Context;

import hybrid.bridge.BridgeMonitor;
import hybrid.bridge.handler.ModuleHandler;

import java.util.Map;

public class LocationStubHandler implements ModuleHandler {

    /**
     * Arguments are ignored; always answers 4.
     */
    public LocationStubHandler(Context context, BridgeMonitor monitor){}

    @Override
    public int handle(String module, String action, Map<String, Object> data, String callId) {
        return 4;
    }
}

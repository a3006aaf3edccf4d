package app.webbridge.handlers;

import android.content.Context;

import hybrid.bridge.BridgeMonitor;
import hybrid.bridge.handler.ModuleHandler;

import java.util.Map;

public class ShareStubHandler implements ModuleHandler {

    /**
     * Arguments are ignored; handle always returns 4.
     */
    public ShareStubHandler(Context context, BridgeMonitor monitor){}

    @Override
    public int handle(String module, String action, Map<String, Object> data, String callId) {
        return 4;
    }
}

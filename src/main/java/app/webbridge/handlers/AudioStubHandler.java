/*
 * Audio module handler that ignores its context, monitor and every request, answering each handle
 * call with the fixed code 4.
 */
package app.webbridge.handlers;

import android.content.Context;

import hybrid.bridge.BridgeMonitor;
import hybrid.bridge.handler.ModuleHandler;

import java.util.Map;

public class AudioStubHandler implements ModuleHandler {

    public AudioStubHandler(Context context, BridgeMonitor monitor){}

    @Override
    public int handle(String module, String action, Map<String, Object> data, String callId) {
        return 4;
    }
}

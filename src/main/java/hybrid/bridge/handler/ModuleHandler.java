package hybrid.bridge.handler;

import java.util.Map;

/**
 * Handles the page's messages of one module; the int tells the bridge what to do next
 * (1 or 3: follow the message's redirect_data, 3: re-dispatch it, 4: pass it on to the event bridge).
 */
public interface ModuleHandler {
    /**
     * The return code decides the bridge's next step, from the codes listed above.
     */
    int handle(String module, String action, Map<String, Object> data, String callId);
}

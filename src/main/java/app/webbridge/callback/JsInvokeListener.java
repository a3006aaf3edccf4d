/*
 * Callback given an action name, its data map and the call id.
 */
package app.webbridge.callback;

import java.util.Map;

public interface JsInvokeListener {
    void dispatch(String action, Map<String, Object> data, String callId);
}

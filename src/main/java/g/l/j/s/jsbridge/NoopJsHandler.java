/*
 * Ignores every command: neither the Activity nor the fallback listener given to the constructor
 * is kept, and handle returns 0 for any input.
 */
package g.l.j.s.jsbridge;

import android.app.Activity;

import hybrid.bridge.handler.ModuleHandler;
import app.webbridge.callback.JsInvokeListener;

import java.util.Map;

public class NoopJsHandler implements ModuleHandler {

    public NoopJsHandler(Activity activity, JsInvokeListener fallbackHandler) {
    }

    @Override
    public int handle(String moduleId, String commandId, Map<String, Object> parameters, String dataColumnId) {
        return 0;
    }
}

/*
 * Accepts any module command and does nothing with it: the Activity passed in is not kept, and
 * handle returns 0 for every input.
 */
package g.l.j.s.jsbridge;

import android.app.Activity;

import hybrid.bridge.handler.ModuleHandler;

import java.util.Map;

public class ActivityNoopJsHandler implements ModuleHandler {

    public ActivityNoopJsHandler(Activity activity) {
    }

    @Override
    public int handle(String moduleId, String commandId, Map<String, Object> parameters, String dataColumnId) {
        return 0;
    }
}

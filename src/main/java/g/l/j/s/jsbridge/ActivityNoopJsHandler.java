package g.l.j.s.jsbridge;

import android.app.Activity;

import bridge.core.handler.JsHandler;

import java.util.Map;

public class ActivityNoopJsHandler implements JsHandler {

    public ActivityNoopJsHandler(Activity activity) {
    }

    @Override
    public int handle(String moduleId, String commandId, Map<String, Object> parameters, String dataColumnId) {
        return 0;
    }
}

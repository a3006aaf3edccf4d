/*
 * Replies to a page's user_info request with the sign-in state, sent back through the bridge under
 * the same call id, module and action.
 */
package app.main.kit.web.jsbridge;

import androidx.fragment.app.FragmentActivity;

import app.account.UserAccount;
import hybrid.bridge.BridgeMonitor;
import hybrid.bridge.handler.ModuleHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * module_user: a page asks who is signed in (user_info) and gets the answer through its callback.
 */
public class UserJsHandler implements ModuleHandler {
    public FragmentActivity activity;
    public BridgeMonitor bridge;

    public UserJsHandler(FragmentActivity activity, BridgeMonitor bridge) {
        this.activity = activity;
        this.bridge = bridge;
    }

    @Override
    public int handle(String module, String action, Map<String, Object> data, String callId) {
        if ("user_info".equals(action) && bridge != null) {
            Map<String, Object> params = new HashMap<>();
            boolean login = UserAccount.isLoggedIn();
            // Every value is a string: is_login is "1" or "0", and user_id and privinia_id are
            // empty strings when nobody is signed in.
            params.put("is_login", login ? "1" : "0");
            params.put("user_id", login ? UserAccount.getUserId() : "");
            params.put("privinia_id", login ? UserAccount.getPriviniaId() : "");
            bridge.send(callId, module, action, params);
        }
        // 1 is returned for every action, whether it was answered or not.
        return 1;
    }
}

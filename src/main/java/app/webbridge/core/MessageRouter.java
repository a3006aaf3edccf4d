package app.webbridge.core;

import com.privinia.client.webcore.jsbridge.JsBridgeMessage;

import androidx.fragment.app.FragmentActivity;
import hybrid.bridge.BridgeMonitor;

/**
 * 负责分发一个 JS 请求
 */
public interface MessageRouter {

    /**
     * 对请求进行处理，返回处理结果
     * @param requestScheme 请求的元数据
     */
    int route(FragmentActivity context, JsBridgeMessage requestScheme, BridgeMonitor monitor);
}

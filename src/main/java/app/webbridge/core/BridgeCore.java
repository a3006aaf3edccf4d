package app.webbridge.core;

/**
 * JS 消息处理核心的标记接口
 */
public interface BridgeCore {
}

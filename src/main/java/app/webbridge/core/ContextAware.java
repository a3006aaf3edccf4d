package app.webbridge.core;

/**
 * JS 注入对象实现的标记接口
 */
public interface ContextAware {
}

package app.webbridge.core;


import java.util.Map;

/**
 * JS 桥，提供 dispatchEvent 与 callNative 两个接口
 */
public class JsEventBridge {

    /**
     * Both methods have empty bodies, so calls here have no effect.
     */
    public void dispatchEvent(String action, Map<String, Object> map) {

    }

    public void callNative(String data) {

    }

}

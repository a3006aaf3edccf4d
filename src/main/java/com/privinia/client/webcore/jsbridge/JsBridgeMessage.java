/*
 * Serializable value object holding a module name, an action name, a callback function name and a
 * parameter map, with plain getters and setters and a readable toString.
 */
package com.privinia.client.webcore.jsbridge;

import java.io.Serializable;
import java.util.Map;

public class JsBridgeMessage implements Serializable {
    public String module;  //模块名
    public String action;  //动作名
    public String callbackFunc; //回调方法
    /**
     * Values are typed as Object, so serializing this object succeeds only if the map and each
     * value it holds are serializable too.
     */
    public Map<String, Object> map; //参数

    public String getAction() {
        return action;
    }

    public String getCallbackFunc() {
        return callbackFunc;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public String getModule() {
        return module;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCallbackFunc(String callbackFunc) {
        this.callbackFunc = callbackFunc;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public void setModule(String module) {
        this.module = module;
    }

    @Override
    public String toString() {
        // The map is printed through its own toString, and a null field prints as "null".
        return "JsBridgeMessage{" +
                "module='" + module + '\'' +
                ", action='" + action + '\'' +
                ", map=" + map +
                ", callbackFunc='" + callbackFunc + '\'' +
                '}';
    }
}

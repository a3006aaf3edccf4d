package com.privinia.core.jsbridge;

import androidx.lifecycle.LifecycleOwner;

import hybrid.bridge.BridgeMonitor;
import hybrid.bridge.handler.ModuleHandler;
import lib.common.core.bridge.JsRegistration;

/**
 * Registers a page's handler for a module on the bridge for as long as the page lives: when the
 * page is destroyed the registration is dropped (ZZJsBridge$1).
 */
public class ZZJsBridge {

    /**
     * The handler is put into bridge.handlers under module, so it replaces any handler already
     * held for that module. The registration is returned to the caller.
     */
    public static JsRegistration register(LifecycleOwner page, BridgeMonitor bridge, String module, ModuleHandler handler) {
        JsRegistration registration = new JsRegistration(module, handler);
        bridge.handlers.put(module, handler);
        ZZJsBridge$1 observer = new ZZJsBridge$1();
        observer.bridge = bridge;
        observer.registration = registration;
        page.getLifecycle().addObserver(observer);
        return registration;
    }
}

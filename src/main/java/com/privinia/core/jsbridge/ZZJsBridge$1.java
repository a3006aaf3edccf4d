/*
 * Lifecycle observer that, on its owner's destruction, removes the registration's key from the
 * bridge's handlers and then releases the registration; both fields must be assigned beforehand.
 */
package com.privinia.core.jsbridge;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import hybrid.bridge.BridgeMonitor;
import lib.common.core.bridge.JsRegistration;

public class ZZJsBridge$1 implements LifecycleObserver {
    public BridgeMonitor bridge;
    public JsRegistration registration;


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onRelease() {
        bridge.handlers.remove(registration.key);
        registration.release();
    }
}

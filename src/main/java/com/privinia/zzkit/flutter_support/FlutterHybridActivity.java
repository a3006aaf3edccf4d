/*
 * Base activity for screens hosting Flutter content; it handles Flutter method calls delivered as
 * PendingCall events on the default EventBus. It is registered only between onResume and onPause,
 * and events arrive on the main thread. A subclass consumes a call by returning true from
 * onFlutterMethodCall; otherwise "toast", "commonJump" and "showProgress" get default handling and
 * any other method is ignored.
 */
package com.privinia.zzkit.flutter_support;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privinia.zzkit.base.BaseActivity;
import com.privinia.zzkit.bean.RouterParams;

import app.flutter.bridge.PendingCall;
import app.cache.RedirectHandler;
import app.util.ToastUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class FlutterHybridActivity extends BaseActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PendingCall pendingCall) {
        boolean intercept = onFlutterMethodCall(pendingCall.call, pendingCall.result);
        if (!intercept) {
            if (pendingCall.call.method.equals("toast")) {
                ToastUtils.showToast(this, pendingCall.call.arguments.toString());
            } else if (pendingCall.call.method.equals("commonJump")) {
                try {
                    // Only map arguments are routed: Gson converts the map to a JSON object, which
                    // goes to RedirectHandler with empty RouterParams. Other argument shapes do
                    // nothing, and any exception is printed, not rethrown.
                    if (pendingCall.call.arguments instanceof Map) {
                        Map params = (Map) pendingCall.call.arguments;
                        JsonElement je = new Gson().toJsonTree(params);
                        if (je instanceof JsonObject) {
                            JsonObject jo = (JsonObject) je;
                            RouterParams routerParams = new RouterParams();
                            RedirectHandler.withParams(routerParams).redirect(jo, this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (pendingCall.call.method.equals("showProgress")) {
                // Non-Boolean arguments are ignored; true shows the loading indicator, false hides
                // it.
                if (pendingCall.call.arguments instanceof Boolean) {
                    if ((Boolean) pendingCall.call.arguments) {
                        showLoading();
                    } else {
                        hideLoading();
                    }
                }
            }
        }
    }

    /** The Flutter page this screen shows (flutter://...). */
    public abstract String getPageUrl();

    // Lets subclasses consume a Flutter call before the default handling
    public boolean onFlutterMethodCall(MethodCall call, MethodChannel.Result result) {
        // The default consumes nothing, so every call falls through to the built-in handling.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events posted while the screen is paused are not delivered to it; this must stay paired
        // with the register in onResume.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws if a subscriber that is already registered registers again, so
        // registration happens only here, matched by onPause.
        EventBus.getDefault().register(this);
    }
}

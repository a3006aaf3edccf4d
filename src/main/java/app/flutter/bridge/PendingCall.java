/*
 * Holds a Flutter MethodCall together with the MethodChannel.Result that answers it, and both
 * fields stay mutable.
 */
package app.flutter.bridge;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class PendingCall {
    public MethodCall call;
    public MethodChannel.Result result;

    public PendingCall(MethodCall call, MethodChannel.Result result) {
        this.call = call;
        this.result = result;
    }
}

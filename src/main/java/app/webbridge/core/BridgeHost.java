/*
 * A dispatch target that also supplies the bridge monitor and the owning activity.
 */
package app.webbridge.core;

import androidx.fragment.app.FragmentActivity;
import hybrid.bridge.BridgeMonitor;

public interface BridgeHost extends NativeEventListener {
    BridgeMonitor getBridge();

    FragmentActivity getContext();
}

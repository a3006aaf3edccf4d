package app.webbridge.core;

import host.ui.base.HostActivity;
import hybrid.bridge.BridgeMonitor;

/**
 * Supplies the monitor and activity used when routing JS requests.
 */
public interface BridgeHost extends NativeEventListener {
    BridgeMonitor getBridge();

    HostActivity getContext();
}

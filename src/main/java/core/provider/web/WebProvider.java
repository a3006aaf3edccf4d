package core.provider.web;

import web.bridge.BridgeFactory;

/**
 * Provider App registers at start: the TypedService (web.bridge.BridgeFactory) that builds each
 * page's event bridge (web.bridge.JsBridge) for BridgeInvoker.
 */
public class WebProvider extends BridgeFactory {
}

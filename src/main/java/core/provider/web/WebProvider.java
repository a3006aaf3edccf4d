package core.provider.web;

/**
 * Provider App registers at start. Placeholder for the TypedService (web.bridge.BridgeFactory):
 * App should register that class here once it compiles.
 */
public class WebProvider {
}

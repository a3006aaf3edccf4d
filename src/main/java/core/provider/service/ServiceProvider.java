package core.provider.service;

import app.binding.CommentsMoreBridge;
import app.webbridge.registry.Service;
import app.webbridge.registry.spi.Bridge;

/**
 * Provider App registers at start: the BridgeProvider service, whose bridge (the comment list
 * bridge, app.binding.SocialShareBridge) a page's comments_more calls.
 */
public class ServiceProvider implements Service.BridgeProvider {
    @Override
    public Bridge getBridge() {
        // A new bridge on every call; no instance is shared between callers.
        return new CommentsMoreBridge();
    }
}

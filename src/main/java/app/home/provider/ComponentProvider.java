package app.home.provider;

import app.emoji.dynamic.StatisticsManager;
import app.webbridge.registry.Service;
import app.webbridge.registry.spi.Extension;

public class ComponentProvider implements Service.PlainService {
    @Override
    public Extension provide() {
        return StatisticsManager.getInstance();
    }

    /** The extension the feed cards draw emoji text with (the one provide() gives). */
    public Extension getExtension() {
        return provide();
    }
}

package core.provider.util;

import app.home.provider.ComponentProvider;

/**
 * Provider App registers at start: the PlainService, i.e. app.home.provider.ComponentProvider (the
 * feed cards' emoji text, app.emoji.dynamic.StatisticsManager).
 */
public class UtilProvider extends ComponentProvider {
}

package core.provider.util;

/**
 * Provider App registers at start. Placeholder for the PlainService (app.home.provider.ComponentProvider):
 * App should register that class here once it compiles.
 */
public class UtilProvider {
}

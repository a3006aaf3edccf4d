package app.webbridge.registry.spi;

/**
 * 由 BridgeProvider 提供的桥
 */
public interface Bridge {
}

package core.provider.service;

/**
 * Provider App registers at start. Placeholder for the BridgeProvider service (getBridge, e.g. the comment share bridge):
 * App should register that class here once it compiles.
 */
public class ServiceProvider {
}

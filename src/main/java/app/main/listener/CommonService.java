/*
 * Declares no methods; ApiClient.createService builds an instance for ServiceProvider.
 */
package app.main.listener;

public interface CommonService {
}

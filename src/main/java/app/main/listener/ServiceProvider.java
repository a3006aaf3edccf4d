/*
 * Constructor takes a CommonService and stores no field.
 */
package app.main.listener;

public class ServiceProvider {

    public ServiceProvider(CommonService commonService) {
    }
}

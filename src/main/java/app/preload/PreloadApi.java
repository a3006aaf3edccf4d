/*
 * Retrofit service interface with no methods; each PreloadSite creates one proxy of it.
 */
package app.preload;

public interface PreloadApi {

}

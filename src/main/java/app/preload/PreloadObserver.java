/*
 * Empty interface that declares no methods.
 */
package app.preload;

public interface PreloadObserver {

}

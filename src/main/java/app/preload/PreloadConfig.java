/*
 * Empty class that declares no fields or methods.
 */
package app.preload;

public class PreloadConfig {

}

/*
 * Empty interface; ImageRequest.load fetches one and casts it to ImageLoader.
 */
package app.image.load;

public interface LoaderContract {
}

/*
 * Callback given the new width and height after a size change.
 */
package app.webbridge.callback;

public interface SizeListener {
    void onSizeChanged(int width, int height);
}

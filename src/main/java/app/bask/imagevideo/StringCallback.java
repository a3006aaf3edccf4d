/*
 * Single-method callback that delivers one string result.
 */
package app.bask.imagevideo;

public interface StringCallback {

    void onResult(String result);
}

/*
 * Single-method listener that receives one string value.
 */
package app.bask.imagevideo;

public interface StringListener {
    void onValue(String value);
}

/*
 * Holds one mutable, process-wide integer limit, 250 by default.
 */
package app.image;

public class ImageConfig {
    public static int LIMIT = 250;
}

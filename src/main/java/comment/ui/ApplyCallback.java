/*
 * Single-method callback called through apply, with no arguments and no result.
 */
package comment.ui;

public interface ApplyCallback {
    void apply();
}

/*
 * Mutable holder for two boolean flags, first and second, with no further logic.
 */
package app.filter.model;

public class BooleanPair {
    public boolean first;
    public boolean second;

    public BooleanPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}

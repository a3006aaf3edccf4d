/*
 * Immutable pair of two String values that adds no equality or hashing of its own.
 */
package app.filter.model;

public class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}

/*
 * Immutable triple of String values, set once in the constructor, with no equality, hashing or
 * validation of its own.
 */
package app.filter.model;

public class StringTriple {
    public final String first;
    public final String second;
    public final String third;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}

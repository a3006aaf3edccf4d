/*
 * Immutable wrapper around a single String value, which may be null.
 */
package app.filter.model;

public class SingleString {
    public final String value;

    public SingleString(String value) {
        this.value = value;
    }
}

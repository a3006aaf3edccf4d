/*
 * Declares an empty generic interface with two type parameters, T and F.
 */
package app.filter;

public interface Transformer<T, F> {
}

/*
 * Groups two empty nested marker interfaces under one enclosing type.
 */
package app.filter;

public interface FilterEvents {
    interface Handler2 {}

    interface RequestHandler {}
}

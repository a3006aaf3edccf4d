/*
 * Declares an empty interface with no members.
 */
package app.loader.api;

public interface Loadable {
}

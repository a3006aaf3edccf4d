/*
 * Declares an empty marker interface with no members in the detail package.
 */
package app.detail.haojia;

public interface DetailListener {
}

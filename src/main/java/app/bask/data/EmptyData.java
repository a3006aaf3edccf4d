/*
 * An empty class that declares no fields or methods.
 */
package app.bask.data;

public class EmptyData {
}

/*
 * Empty public class in this package, with no fields or methods.
 */
package app.detail.dianping;

public class DetailPlaceholder {
}

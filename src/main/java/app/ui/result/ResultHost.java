/*
 * Empty interface that ResultFragment implements; it declares no methods.
 */
package app.ui.result;

public abstract interface ResultHost{

}

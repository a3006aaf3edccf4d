/*
 * View contract for presenters: a view must be able to show a general error state and a no-network
 * state.
 */
package app.ui.view;

public interface BaseView<T> {

    void showError();

    void showNoNetwork();
}

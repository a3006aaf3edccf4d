/*
 * Supplies a presenter with its bean, action handler, view state and Filters repository.
 */
package product.presenter.base;

import app.filter.Filters;

public interface PresenterSource<T extends NamedPair, H> {
    T getBean();

    H getHandler();

    ViewState getState();

    Filters getRepository();
}

package app.client.community.feature.bask.list;

import app.ui.presenter.Initializable;

/**
 * The post list's presenter as its screen and header hold it.
 */
public interface BasePresenter extends Initializable, BaskListEvent {
}

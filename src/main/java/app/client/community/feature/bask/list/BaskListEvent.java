package app.client.community.feature.bask.list;

/**
 * What the post list's header reports its taps to (the list's presenter, BaskListPresenter).
 */
public interface BaskListEvent {
}

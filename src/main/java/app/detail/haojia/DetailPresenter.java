package app.detail.haojia;

/**
 * Empty marker type; the fragment casts it to DetailPresenterImpl for every request.
 */
public interface DetailPresenter {
}

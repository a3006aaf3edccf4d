/*
 * Holds a repository and lets callers swap its view state after construction.
 */
package product.presenter.base;

public abstract class RepoHolder<Repo extends Repository> {
    public Repo repo;

    public RepoHolder(Repo repo) {
        this.repo = repo;
    }

    /**
     * Casts repo to BaseRepository, so a repository type that does not extend it throws
     * ClassCastException here.
     */
    public void setState(ViewState state) {
        ((BaseRepository) this.repo).state = state;
    }
}

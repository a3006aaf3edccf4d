/*
 * Base repository holding a fixed Filters instance and a view state that RepoHolder.setState can
 * replace later.
 */
package product.presenter.base;

import app.filter.Filters;

/**
 * <p>
 * Summary:数据管理抽象，持有状态与仓库
 */
public abstract class BaseRepository implements Repository {

    public final Filters repo;

    public ViewState state;

    public BaseRepository(ViewState state,Filters repo) {
        this.state = state;
        this.repo = repo;
    }
}

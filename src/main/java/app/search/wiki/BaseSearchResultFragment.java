package app.search.wiki;

import app.base.BaseFragment;

/**
 * No-op hooks that the search result fragments override.
 */
public class BaseSearchResultFragment extends BaseFragment {
    public void onKeywordChanged(String str) {
    }

    public void onListReset() {
    }

    public void onStopRequested() {
    }
}

package app.client.community.feature.bask.list;

import com.privinia.client.android.community.bask.BaskListResponse;
import com.privinia.zzkit.holders.beans.FeedHolderBean;

import java.util.List;

import app.ui.view.BaseView;

/**
 * The post list screen as its presenter drives it.
 */
public interface BaskDialog extends BaseView<BasePresenter> {
    void showLoading();

    void setTitleText(String title);

    /** 0 refresh and load-more done, 1 load-more done, 2 no more pages, 3 loading ended. */
    void handleLoadState(int state);

    void setSortType(int sortType);

    void resetHeadView();

    void refreshData();

    void showEmptyState();

    void setDateSelect(int index);

    void setHeadArticle(BaskListResponse.Content content);

    /**
     * isRefresh is true for a first page and false for a later one, as the presenter calls it.
     */
    void setFeeds(List<FeedHolderBean> holderData, boolean isRefresh);
}

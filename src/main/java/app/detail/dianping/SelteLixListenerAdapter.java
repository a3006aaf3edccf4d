package app.detail.dianping;

import com.privinia.core.utilebar.widget.SelteLixItemView;

import app.seltelix.comment.CommentBarView;

public class SelteLixListenerAdapter implements CommentBarView {

    public final DianPingDetailFragment host;

    public SelteLixListenerAdapter(DianPingDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(SelteLixItemView view) {
        host.hideLoading();
    }

    @Override
    public void onItemRefresh(SelteLixItemView selteLixItemView) {
        host.refreshHeader();
    }

    @Override
    public void onLoadingStart() {
        host.showLoading();
    }

    @Override
    public void onFavoriteChanged(boolean fav) {
        int[] loc = new int[2];
        DianPingDetailFragment.getBottomBar(host).commentView.getLocationOnScreen(loc);
        host.favorite = fav ? 1 : 0;
        if (DianPingDetailFragment.isPendingRefresh(host)) {
            host.onTabSelected(host.favorite);
        }
        DianPingDetailFragment.setPendingRefresh(host, false);
        host.onItemClick(fav ? "" : "", DianPingDetailFragment.getBottomBar(host).commentView, loc[0], DianPingDetailFragment.getBottomBar(host).commentView.getWidth());
    }

    @Override
    public void onShareChanged(boolean status) {
        host.onShareAction(status ? "" : "");
    }

}

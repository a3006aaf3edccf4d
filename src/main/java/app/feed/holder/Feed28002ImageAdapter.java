/*
 * Nine-grid image adapter tied to one Feed28002Bean. When a grid image is tapped, it rebuilds the
 * image list from the stored bean with processImgData. It then passes that list, the tapped
 * position and the article id to UserAccount.share.
 */
package app.feed.holder;

import android.app.Activity;
import android.content.Context;

import app.gallery.grid.GridImageInfo;
import app.gallery.grid.NineGridAdapter;

import com.privinia.core.detail_js.bean.ImgPlatformBean;
import com.privinia.zzkit.bean.Feed28002Bean;
import com.privinia.zzkit.holders.Holder28002;
import com.privinia.zzkit.view.gridview.NineGridView;

import app.account.UserAccount;

import java.util.List;

public class Feed28002ImageAdapter extends NineGridAdapter {
    public final Feed28002Bean feedBean;

    public Feed28002ImageAdapter(Holder28002 holder, Context context, List list, Feed28002Bean feed28002Bean) {
        super(context, list);
        this.feedBean = feed28002Bean;
    }

    @Override
    public void onImageItemClick(Context context, NineGridView nineGridView, int position, List<GridImageInfo> list) {
        // The images come from the bean, not from the grid's list argument, so the tapped position
        // is applied to the bean's processed list.
        List<ImgPlatformBean> images = feedBean.processImgData();
        // The context is cast to FragmentActivity, so the grid must be shown inside one.
        UserAccount.share(
                (androidx.fragment.app.FragmentActivity) context, images, position,
                feedBean.getArticleId(), position,
                "", "", "", false, 2, "", "", true);
    }
}

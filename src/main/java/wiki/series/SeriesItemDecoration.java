/*
 * Spaces the items of a grid-laid-out series list, taking its spacing values from
 * WikiSeriesActivity's static helpers for the given activity.
 */
package wiki.series;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.module_wiki.series.WikiSeriesActivity;

public class SeriesItemDecoration extends RecyclerView.ItemDecoration {
    public final WikiSeriesActivity activity;

    public SeriesItemDecoration(WikiSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only grid children get offsets; any other layout params leave outRect untouched.
        if (params instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) params;
            // 左列外侧留边距，右列镜像
            if (lp.getSpanIndex() == 0) {
                outRect.left = WikiSeriesActivity.getEdgeSpacing(activity);
                outRect.right = WikiSeriesActivity.getInnerSpacing(activity);
            }
            else {
                outRect.left = WikiSeriesActivity.getInnerSpacing(activity);
                outRect.right = WikiSeriesActivity.getEdgeSpacing(activity);
            }
            outRect.bottom = WikiSeriesActivity.getBottomSpacing(activity);
        }
    }
}

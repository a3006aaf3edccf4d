/*
 * Serializable base for nine-grid adapters that holds the image list. Subclasses decide what an
 * image click does, and createGridView supplies a center-cropped, round-cornered grid cell.
 */
package app.gallery.grid;

import android.content.Context;
import android.widget.ImageView;

import com.privinia.zzkit.view.gridview.NineGridView;
import com.privinia.zzkit.view.gridview.NineGridViewWrapper;

import java.io.Serializable;
import java.util.List;

public abstract class NineGridAdapter implements Serializable {
    /**
     * The caller's list is stored by reference, so later changes made by the caller show up here.
     */
    public List<GridImageInfo> images;

    public NineGridAdapter(Context context, List<GridImageInfo> images) {
        this.images = images;
    }

    public NineGridViewWrapper createGridView(Context context) {
        NineGridViewWrapper gridView = new NineGridViewWrapper(context, null, 0);
        gridView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        gridView.setMode(2);
        gridView.setRoundRadius(3);
        return gridView;
    }

    public abstract void onImageItemClick(Context context, NineGridView nineGridView, int position, List<GridImageInfo> imageInfos);
}

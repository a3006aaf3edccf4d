/*
 * Binds one image filter option: its name, an image loaded from row_url, and a text colour and
 * background that show whether it is checked.
 */
package filter.sort.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.image.load.ImageLoader;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.FilterSort;

public class FilterSortViewHolder extends RecyclerView.ViewHolder {

    public ImageView contentImage;
    public TextView titleText;
    public View itemLayout;

    public FilterSortViewHolder(View itemView) {
        super(itemView);

        this.contentImage = itemView.findViewById(R.id.iv_content);
        this.titleText = itemView.findViewById(R.id.tv_title);
        this.itemLayout = itemView.findViewById(R.id.ll_item);
    }

    public void bind(FilterSort filterSort) {
        this.titleText.setText(filterSort.row_name);
        ImageLoader.load(contentImage, filterSort.row_url);

        // Any non-zero is_checked counts as checked. Both branches set the text colour and the
        // background, so a recycled holder never keeps the previous item's look.
        if (filterSort.is_checked == 0) {
            titleText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.textColor333333));
            itemLayout.setBackgroundResource(R.drawable.shape_image_filter_item_normal_bg);
        } else {
            titleText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.textColorE62828));
            itemLayout.setBackgroundResource(R.drawable.shape_image_filter_item_checked_bg);
        }
    }
}

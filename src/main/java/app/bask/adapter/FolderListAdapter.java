/*
 * Fills an AdapterView with one row per photo folder, showing the cover photo, the folder name and
 * the number of photos. getView inflates a row only when no recycled view is offered. It stores
 * the holder as the view's tag so that a recycled view returns its holder. folders must not be
 * null, because the count and the rows are read from it directly.
 */
package app.bask.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.image.load.ImageLoader;

import com.privinia.client.android.editor.R;
import com.privinia.zzkit.bean.PhotoFolderInfo;
import com.privinia.zzkit.bean.PhotoInfo;

import java.util.List;

/**
 * 相册目录列表适配器
 */

public class FolderListAdapter extends BaseAdapter {

    public List<PhotoFolderInfo> folders;
    public Context context;
    public LayoutInflater inflater;

    public FolderListAdapter(Context context, List<PhotoFolderInfo> folders) {
        this.context = context;
        this.folders = folders;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderHolderBase holder;
        // Recycling: a new view gets a new holder saved in its tag; a reused view reads its holder
        // back from the tag.
        if (convertView == null) {
            View view = inflater.inflate(R.layout.item_bask_folder, parent, false);
            holder = new FolderViewHolder(view);
            holder.itemView.setTag(holder);
        } else {
            holder = (FolderHolderBase) convertView.getTag();
        }

        // Only FolderViewHolder rows are filled; any other holder's view is returned unchanged.
        if ((holder instanceof FolderViewHolder)) {
            FolderViewHolder viewHolder = (FolderViewHolder) holder;
            PhotoFolderInfo folder = folders.get(position);
            PhotoInfo coverPhoto = folder.getCoverPhoto();
            // A folder without a cover photo uses an empty path instead of failing on null.
            String path = coverPhoto != null ? coverPhoto.getPhotoPath() : "";
            ImageLoader.loadImage(viewHolder.coverView, Uri.parse(path).toString());
            viewHolder.nameText.setText(folder.getFolderName());
            // A null photo list shows a count of 0.
            int count = folder.getPhotoList() != null ? folder.getPhotoList().size() : 0;
            viewHolder.countText.setText(String.valueOf(count));
        }
        return holder.itemView;
    }


    public void setSelectedFolder(PhotoFolderInfo folder) {

    }

    /**
     * Base holder type kept in each row view's tag.
     */
    public static class FolderHolderBase {
        public View itemView;

        public FolderHolderBase(View itemView) {
            this.itemView = itemView;
        }
    }

    public static class FolderViewHolder extends FolderHolderBase {
        public ImageView coverView;
        public TextView nameText;
        public TextView countText;

        public FolderViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            nameText = itemView.findViewById(R.id.tv_folder_name);
            countText = itemView.findViewById(R.id.tv_photo_count);
            CardView cardView = itemView.findViewById(R.id.card_view);
        }
    }
}

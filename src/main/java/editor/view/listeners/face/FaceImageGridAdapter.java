/*
 * Shows each face item's image in a grid cell. A cell is inflated only when none is recycled, and
 * its ImageView is kept in a holder stored as the view's tag, so reuse skips the lookup.
 */
package editor.view.listeners.face;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.privinia.client.android.editor.R;

import java.util.List;

public class FaceImageGridAdapter extends ArrayAdapter<FaceItem> {

    public LayoutInflater inflater;

    public FaceImageGridAdapter(Context ctx, List<FaceItem> faceItems) {
        super(ctx, 0, faceItems);

        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceItem faceItem = getItem(position);

        if(convertView == null) {
            convertView = inflater.inflate(R.layout.img_grid_item, null);
        }

        ViewHolder holder = ( ViewHolder ) convertView.getTag();
        // This is null for a freshly inflated cell or any view without a tag, so each view builds
        // its holder once.
        if(holder == null) {
            holder = new ViewHolder();
            holder.imageView = ( ImageView ) convertView.findViewById(R.id.imageView1);
        }

        holder.imageView.setImageResource(faceItem.imageResId);
        convertView.setTag(holder);

        return convertView;
    }

    /**
     * Caches the cell's ImageView between reuses.
     */
    static class ViewHolder {
        public ImageView imageView;
    }

}

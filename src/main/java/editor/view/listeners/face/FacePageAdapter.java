/*
 * Supplies one PageView per face page. A view is created only when none is recycled, and every
 * view is rebound to its page and the shared face item listener.
 */
package editor.view.listeners.face;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.privinia.client.android.editor.view.faceview.PageView;

import java.util.List;

public class FacePageAdapter extends ArrayAdapter<FacePage> {

    public PageView.FaceItemListener faceItemListener;

    public FacePageAdapter(Context context, List<FacePage> pages, PageView.FaceItemListener faceItemListener) {
        super(context, 0, pages);
        this.faceItemListener = faceItemListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FacePage page = getItem(position);

        if (convertView == null) {
            // A recycled view is cast to PageView below, so only views from this adapter may be
            // passed back.
            convertView = new PageView(getContext(), null);
        }

        ((PageView) convertView).setPageView(page);
        ((PageView) convertView).setFaceItemListener(faceItemListener);

        return convertView;
    }
}

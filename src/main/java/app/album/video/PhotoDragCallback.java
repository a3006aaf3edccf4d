/*
 * Lets the user reorder thumbnails in the media editor by dragging. Each move is applied to both
 * the activity's photo list and the adapter's photos list. After that, the selected index, the
 * index label and a short vibration are updated. When the activity list starts with a video, its
 * positions are one ahead of the adapter's, so every activity-side index is shifted by one.
 */
package app.album.video;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.privinia.client.android.editor.BaskMediaEditActivity;

import app.bask.adapter.MediaEditAdapter;

import java.util.Collections;

public class PhotoDragCallback extends ItemTouchHelper.Callback {
    public final BaskMediaEditActivity activity;

    public PhotoDragCallback(BaskMediaEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlag = 0;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager && viewHolder instanceof MediaEditAdapter.MediaViewHolder) {
            // drag to the left or to the right
            dragFlag = 12;
        }
        // Drag flag 12 is ItemTouchHelper.LEFT (4) | RIGHT (8). Swipe flags are 0, so only
        // MediaViewHolder rows in a linear list can move and nothing is ever swiped.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Dropping onto the add-media tile is refused, so that tile keeps its place.
        if (target instanceof MediaEditAdapter.AddMediaViewHolder) {
            return false;
        }

        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        boolean hasVideo = BaskMediaEditActivity.getPhotoList(activity).get(0).isVideo();
        // Adjacent swaps carry the item one step at a time. Moving from 1 to 3 without a video
        // swaps (1,2) then (2,3). With a video, the activity list swaps (2,3) then (3,4), while
        // the adapter swaps the same pairs as before.
        if (from < to) {
            for (int i = from; i < to;) {
                if (hasVideo) {
                    Collections.swap(BaskMediaEditActivity.getPhotoList(activity), i + 1, i + 2);
                } else {
                    Collections.swap(BaskMediaEditActivity.getPhotoList(activity), i, i + 1);
                }
                MediaEditAdapter adapter = BaskMediaEditActivity.getMediaAdapter(activity);
                Collections.swap(adapter.photos, i, i + 1);
                adapter.notifyItemMoved(i, i + 1);
                i++;
            }
        } else {
            // Moving backwards mirrors this. From 3 to 1 swaps (3,2) then (2,1), or (4,3) then
            // (3,2) on the activity side when there is a video.
            for (int i = from; i > to; i--) {
                if (hasVideo) {
                    Collections.swap(BaskMediaEditActivity.getPhotoList(activity), i + 1, i);
                } else {
                    Collections.swap(BaskMediaEditActivity.getPhotoList(activity), i, i - 1);
                }
                MediaEditAdapter adapter = BaskMediaEditActivity.getMediaAdapter(activity);
                Collections.swap(adapter.photos, i, i - 1);
                adapter.notifyItemMoved(i, i - 1);
            }
        }
        BaskMediaEditActivity.setOrderChanged(activity, true);

        // currentIndex is an activity-list index; with a video, the adapter position is
        // currentIndex - 1. A dragged selected item follows to the target, and a selected target
        // takes the source slot. For example, with a video, currentIndex 2 and a move from 1 to 3
        // gives currentIndex 4 and selectedPosition 3.
        if (from == (hasVideo ? BaskMediaEditActivity.getCurrentIndex(activity) - 1 : BaskMediaEditActivity.getCurrentIndex(activity))) {
            BaskMediaEditActivity.setCurrentIndex(activity, hasVideo ? (to + 1) : to);
            BaskMediaEditActivity.getMediaAdapter(activity).selectedPosition = hasVideo ? (BaskMediaEditActivity.getCurrentIndex(activity) - 1) : BaskMediaEditActivity.getCurrentIndex(activity);
        } else if (to == (hasVideo ? BaskMediaEditActivity.getCurrentIndex(activity) - 1 : BaskMediaEditActivity.getCurrentIndex(activity))) {
            BaskMediaEditActivity.setCurrentIndex(activity, hasVideo ? (from + 1) : from);
            BaskMediaEditActivity.getMediaAdapter(activity).selectedPosition = hasVideo ? (BaskMediaEditActivity.getCurrentIndex(activity) - 1) : BaskMediaEditActivity.getCurrentIndex(activity);
        }
        // The label is 1-based over the full activity list, so that example shows "5/6" for six
        // entries.
        BaskMediaEditActivity.getIndexText(activity).setText(String.format("%s/%s", BaskMediaEditActivity.getCurrentIndex(activity) + 1, BaskMediaEditActivity.getPhotoList(activity).size()));
        if (BaskMediaEditActivity.getVibrator(activity) != null) {
            // Vibrator.vibrate(long) takes milliseconds, so each move buzzes for 100 ms.
            BaskMediaEditActivity.getVibrator(activity).vibrate(100);
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}

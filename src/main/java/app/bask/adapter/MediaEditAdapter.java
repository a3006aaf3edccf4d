/*
 * Shows a row of local photos followed by one trailing add cell, and keeps track of a selected
 * photo and an edit mode. The selected photo shows a border. In edit mode each photo shows a
 * delete icon, and a tap asks the listener to delete instead of selecting. Small visual changes,
 * such as hiding the old border or toggling delete icons, are sent as string payloads, so
 * onBindViewHolder only changes visibility and does not reload images. The listener hears about
 * selection, delete requests, long-press edit requests and taps on the add cell. The adapter
 * itself never changes photos.
 */
package app.bask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.R;
import com.privinia.zzkit.bean.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.client.core.image.loader.Imagery;
import common.util.DensityUtil;

public class MediaEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index into photos of the bordered item. It starts at 0, and the old-selection clear step
     * runs only when it is 0 or more.
     */
    public int selectedPosition;

    public void setEditable(boolean editable) {
        this.editable = editable;
        // The payload makes each bound holder toggle only its delete icon, through the payload
        // branch, instead of rebinding fully and reloading images.
        notifyItemRangeChanged(0,getItemCount(),"show_or_hide_del");

    }

    public boolean editable = false;
    public final Context context;

    /**
     * Null or empty means the list shows only the add cell.
     */
    public ArrayList<PhotoInfo> photos;
    /**
     * Optional; each callback site checks for null first.
     */
    public OnMediaEditListener listener;

    public MediaEditAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is a photo cell; any other type inflates the add cell.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_media_edit, parent, false);
            return new MediaViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_media_add, parent, false);
            return new AddMediaViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 photos, positions 0 to 2 are type 0 and position 3 is the add cell. With no
        // photos, position 0 is the add cell.
        if (photos != null && !photos.isEmpty()) {
            return position == photos.size() ? 1 : 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this does the same full bind as the two-argument overload.
        if (payloads.isEmpty()) {
            if (photos == null || photos.isEmpty() || position == photos.size()) {
                //添加按钮，没有选中状态

            } else {
                MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
                PhotoInfo photoInfo = photos.get(position);
                // Compares the holder's current adapter position, not the position argument, with
                // selectedPosition.
                mediaViewHolder.borderView.setVisibility(mediaViewHolder.getAdapterPosition() == selectedPosition ? View.VISIBLE : View.GONE);

                Imagery.ImageRequest request = new Imagery.ImageRequest(context);
                request.data = new File(DensityUtil.getPhotoPath(photoInfo));
                request.centerCrop();
                request.isLocalFile = true;
                request.loadMode = 1;
                request.setRoundCorners(2);
                request.into(mediaViewHolder.imageView);

                // Click and long-click are set again on every full bind. They use method
                // references on this holder, so they read the holder's live position when fired.
                mediaViewHolder.itemView.setOnClickListener(mediaViewHolder::onItemClick);

                mediaViewHolder.itemView.setOnLongClickListener(mediaViewHolder::onItemLongClick);
                mediaViewHolder.deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
            }
        } else {
            // Only the first payload is read. When several partial updates are merged into one
            // bind, the later payloads are dropped, and any payload that is not a String is
            // ignored.
            Object payload = payloads.get(0);
            if (payload instanceof String) {
                if (((String) payload).equals("hide_border")) {
                    if (holder instanceof MediaViewHolder) {
                        ((MediaViewHolder) holder).borderView.setVisibility(View.GONE);
                    }
                } else if (((String) payload).equals("show_or_hide_del")) {
                    if (holder instanceof MediaViewHolder) {
                        if (editable) {
                            ((MediaViewHolder) holder).deleteView.setVisibility(View.VISIBLE);
                        } else {
                            ((MediaViewHolder) holder).deleteView.setVisibility(View.GONE);
                        }
                    }

                } else if (((String) payload).equals("show_border")) {
                    if (holder instanceof MediaViewHolder) {
                        ((MediaViewHolder) holder).borderView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The add cell binds nothing here; its click handler is attached in AddMediaViewHolder.
        if (photos == null || photos.isEmpty() || position == photos.size()) {

        } else {
            MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
            PhotoInfo photoInfo = photos.get(position);
            mediaViewHolder.borderView.setVisibility(mediaViewHolder.getAdapterPosition() == selectedPosition ? View.VISIBLE : View.GONE);

            Imagery.ImageRequest request = new Imagery.ImageRequest(context);
            request.data = new File(DensityUtil.getPhotoPath(photoInfo));
            request.centerCrop();
            request.isLocalFile = true;
            request.loadMode = 1;
            request.setRoundCorners(2);
            request.into(mediaViewHolder.imageView);

            mediaViewHolder.itemView.setOnClickListener(mediaViewHolder::onItemClick);
            mediaViewHolder.itemView.setOnLongClickListener(mediaViewHolder::onItemLongClick);

            mediaViewHolder.deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add cell, so the count is never 0.
        return photos == null || photos.isEmpty() ? 1 : photos.size() + 1;
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View borderView;
        public ImageView deleteView;

        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            borderView = itemView.findViewById(R.id.v_border);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }

        @SensorsDataInstrumented
        public void onItemClick(View v) {
            // A holder being removed or rebound has no position. The click is then only tracked.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // In edit mode a tap only reports the position. The listener must remove the photo
            // from photos and notify the adapter.
            if (editable) {
                if (listener != null) {
                    listener.onPhotoDelete(getAdapterPosition());
                }
            } else {
                // Tapping the photo that is already selected does nothing.
                if (getAdapterPosition() != selectedPosition) {
                    int oldSelectedPosition = selectedPosition;
                    selectedPosition = getAdapterPosition();

                    if (oldSelectedPosition >= 0) {
                        // The old holder gets a partial update that hides only its border.
                        notifyItemChanged(oldSelectedPosition, "hide_border");
                    }

                    // The new border is set directly on this holder, which shows it at once with
                    // no rebind.
                    borderView.setVisibility(View.VISIBLE);

                    if (listener != null) {
                        // The photo is looked up after selectedPosition is updated, so it matches
                        // the tapped cell.
                        listener.onPhotoSelected(photos.get(selectedPosition), selectedPosition);
                    }
                }

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Always returns true, consuming the long press so no click follows it. Outside edit mode
         * it only asks the listener to start editing; it does not set editable itself.
         */
        public boolean onItemLongClick(View v) {
            if (editable) {

                return true;
            } else {
                if (listener != null) {
                    listener.onEditRequested();
                }
                return true;
            }
        }

    }

    public class AddMediaViewHolder extends RecyclerView.ViewHolder {

        public AddMediaViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // Tapping the add cell always reports false.
                    listener.onEditModeChanged(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public interface OnMediaEditListener {
        void onEditModeChanged(boolean isEditMode);

        void onPhotoSelected(PhotoInfo photoInfo, int position);

        void onPhotoDelete(int position);

        void onEditRequested();
    }

    /**
     * Fully rebinds only the new position, so that cell draws its border from selectedPosition.
     * The listener is called even when the position has not changed. photos must be non-null and
     * hold the index whenever a listener is set, or the get call throws.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyItemChanged(selectedPosition);
        if (listener != null) {
            listener.onPhotoSelected(photos.get(selectedPosition), selectedPosition);
        }
    }
}

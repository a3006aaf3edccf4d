/*
 * Shows an album grid of photo and video thumbnails, four to a row, with a selection badge on each
 * and a duration on videos. Three flags, videoSelected, imageLimitReached and limitReached, decide
 * in updateSelectionState which thumbnails are dimmed to 30% opacity. A bind with a non-empty
 * payload only refreshes the badge and dimming and does not reload the image. Badge taps and
 * thumbnail taps go to separate OnPhotoClickListener callbacks with the adapter position.
 */
package app.bask.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.request.ImageRequest;
import common.util.DensityUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.R;
import com.privinia.zzkit.bean.PhotoInfo;

import java.util.List;

public class PhotoAlbumAdapter extends RecyclerView.Adapter {
    public List<PhotoInfo> dataList;
    public Context context;
    public int thumbSize;
    public int thumbSizeDp;
    /**
     * When true, unchecked items are dimmed, except in video mode, where it only affects images.
     */
    public boolean limitReached = false;
    /**
     * When true, outside video mode, only videos and checked items stay fully opaque.
     */
    public boolean imageLimitReached = false;
    public boolean videoSelected = false;
    public OnPhotoClickListener listener;

    public PhotoAlbumAdapter(Context context, int max_width, List<PhotoInfo> photos, OnPhotoClickListener listener) {
        this.listener = listener;
        this.context = context;
        // Four columns with three 4 dp gaps. Example: if max_width is 1080 px and 4 dp is 12 px,
        // each thumbnail is (1080 - 36) / 4 = 261 px.
        this.thumbSize = (max_width - DensityUtil.dip2px(context, 4.0f) * 3) / 4;
        // Converts back to dp, rounded: 261 px at density 3 gives (int)(87 + 0.5) = 87, the size
        // passed to the image request.
        this.thumbSizeDp = (int) (thumbSize / context.getResources().getDisplayMetrics().density + 0.5f);
        this.dataList = photos;
    }

    //设置视频模式
    public void setVideoSelectMode(boolean videoSelectMode) {
        this.videoSelected = videoSelectMode;
        notifyDataSetChanged();
    }

    public void setSingleSelectMode(boolean limitReached) {
        this.limitReached = limitReached;
        // Entering or leaving single-select always clears imageLimitReached, so the two modes are
        // never on together from here.
        this.imageLimitReached = false;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bask_album, parent, false);
        PhotoViewHolder holder = new PhotoViewHolder(view, listener);
        return holder;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoViewHolder) {
            ((PhotoViewHolder) holder).bindPhoto();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload means a full bind; any payload only refreshes the selection state, so
        // callers can notify with a payload to update badges without reloading thumbnails.
        if (payloads.isEmpty()) {
            if (holder instanceof PhotoViewHolder) {
                PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                photoViewHolder.bindPhoto();
            }
        } else if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            photoViewHolder.updateSelectionState();
        }

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbView;
        public TextView indexText;
        public TextView durationText;
        public LinearLayout indexLayout;
        public OnPhotoClickListener listener;

        public PhotoViewHolder(View itemView, OnPhotoClickListener listener) {
            super(itemView);
            this.listener = listener;
            this.thumbView = itemView.findViewById(R.id.iv_thumb);
            this.indexText = itemView.findViewById(R.id.tv_photo_index);
            this.indexLayout = itemView.findViewById(R.id.layout_photo_index);
            this.durationText = itemView.findViewById(R.id.video_duration);

            this.indexLayout.setOnClickListener(this);
            this.thumbView.setOnClickListener(this);

            // Every holder sizes its thumbnail once, at creation, to the shared thumbSize square.
            ViewGroup.LayoutParams thumbParams = this.thumbView.getLayoutParams();
            thumbParams.width = thumbSize;
            thumbParams.height = thumbSize;
            this.thumbView.setLayoutParams(thumbParams);
        }

        /**
         * Reads dataList at the holder's current adapter position; a null entry leaves the holder
         * unchanged, and exceptions are printed and ignored.
         */
        public void bindPhoto() {
            try {
                PhotoInfo photoInfo = dataList.get(getAdapterPosition());
                if (photoInfo == null) {
                    return;
                }
                String path = photoInfo.getPhotoPath();
                ImageRequest.Builder builder = new ImageRequest.Builder(thumbView);
                builder.model = Uri.parse(path).toString();
                builder.crossFade = true;
                builder.overrideSize(thumbSizeDp, thumbSizeDp);
                builder.placeholderDrawable = R.drawable.loading_image_default;
                builder.into(thumbView);

                updateSelectionState();

                if (photoInfo.isVideo() && photoInfo.getDuration() > 0) {
                    durationText.setVisibility(View.VISIBLE);
                    // Milliseconds are cut to whole seconds, and a clip shorter than one second is
                    // shown as one second. Example: 800 ms gives 0, shown as "00:01"; 65400 ms
                    // gives 65, shown as "01:05".
                    long duration = photoInfo.getDuration() / 1000;
                    durationText.setText(DateUtils.formatElapsedTime((duration == 0 ? duration + 1 : duration)));
                } else {
                    durationText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void updateSelectionState() {
            PhotoInfo photoInfo = dataList.get(getAdapterPosition());
            if (photoInfo == null) {
                return;
            }
            // The badge is always shown; a checked item shows its choose index on the filled
            // background, and an unchecked one shows an empty badge.
            if (photoInfo.isChecked()) {
                indexLayout.setVisibility(View.VISIBLE);
                indexText.setText(String.valueOf(photoInfo.getChoose_index()));
                indexText.setBackgroundResource(R.drawable.shape_choose_photo_index);
            } else {
                indexLayout.setVisibility(View.VISIBLE);
                indexText.setText("");
                indexText.setBackgroundResource(R.drawable.shape_choose_photo_index_no);
            }

            //视频选择模式
            if (videoSelected) {
                // Video mode is checked first and overrides the other flags: unchecked videos are
                // dimmed, and images are dimmed when limitReached is set and they are unchecked,
                // or when they are the cover.
                if (photoInfo.isVideo()) {
                    if (!photoInfo.isChecked()) {
                        //是视频，没有被选中
                        thumbView.setAlpha(0.3f);
                    } else {
                        thumbView.setAlpha(1f);
                    }
                } else {
                    if (limitReached && !photoInfo.isChecked()) {
                        //是图片，没有被选中
                        thumbView.setAlpha(0.3f);
                    } else if (photoInfo.isCover()) {
                        thumbView.setAlpha(0.3f);
                    } else {
                        thumbView.setAlpha(1f);
                    }

                }
            }
            //不能选择视频模式
            else if (imageLimitReached) {
                // Checked only when video mode is off.
                if (photoInfo.isVideo() || photoInfo.isChecked()) {
                    //已经是视频，或者已经被选中
                    thumbView.setAlpha(1f);
                } else {
                    //下面的是描述其余没有被选择的图片变淡
                    thumbView.setAlpha(0.3f);
                }
            }
            //单选模式
            else if (limitReached && !photoInfo.isChecked()) {
                thumbView.setAlpha(0.3f);
            } else {
                // With no mode dimming the item, only the cover photo is dimmed.
                if (photoInfo.isCover()) {
                    thumbView.setAlpha(0.3f);
                } else {
                    thumbView.setAlpha(1f);
                }
            }
        }


        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Taps while the position is NO_POSITION are dropped, and the analytics call still
            // runs; the listener is assumed to be non-null.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (v.getId() == R.id.layout_photo_index) {
                    listener.onIndexClick(v, getAdapterPosition());
                } else {
                    listener.onPhotoClick(getAdapterPosition());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int adapterPosition);

        void onIndexClick(View view, int adapterPosition);

    }
}

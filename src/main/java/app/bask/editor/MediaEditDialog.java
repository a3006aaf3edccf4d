/*
 * Shows a bottom sheet that offers one edit action and a delete action for a single media item in
 * the publish list. onCreateDialog reads the "is_video" and "is_upload_url" arguments and decides
 * which rows are visible. onClick reaches the item through the listener's view holder and its
 * adapter's media callback. Edit clicks forward the holder's current index to
 * MediaItemHandler.onMediaEdit. Delete clicks open a confirmation dialog bound to that index.
 * Every handled click then dismisses the sheet.
 */
package app.bask.editor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.R;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.bean.PhotoInfo;

import app.alert.popup.PopupInfo;
import app.album.video.BaskPublishFragment;
import app.bask.DeleteConfirmListener;
import app.bask.MediaEditListener;
import app.bask.MediaItemHandler;
import app.bask.callback.OnMediaItemListener;
import app.dialog.ConfirmDialogHelper;
import share.sheet.SafeDialogFragment;

import java.util.Arrays;
import java.util.List;

public class MediaEditDialog extends SafeDialogFragment implements View.OnClickListener {


    /**
     * 多媒体编辑动作监听器 listener.
     */
    public OnMediaActionListener listener;


    /**
     * Starts false and is overwritten from the "is_video" argument in onCreateDialog; it picks
     * between the video-cover row and the image-edit row.
     */
    public boolean isVideo = false;
    /**
     * Read from "is_upload_url". When true, both edit rows and the divider are hidden, so delete
     * is the only remaining action.
     */
    public boolean isUploadUrl = false;


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast requires SafeDialogFragment's onCreateDialog to return a BottomSheetDialog; any
        // other dialog type throws ClassCastException here.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        @SuppressLint("InflateParams")
        View contentView = View.inflate(getContext(), R.layout.sheet_dialog_bask_publish_media_edit, null);
        // Without arguments, both flags keep their current values, which are false unless the
        // public fields were set directly.
        if (getArguments() != null) {
            isVideo = getArguments().getBoolean("is_video");
            isUploadUrl = getArguments().getBoolean("is_upload_url");
        }
        bottomSheetDialog.setContentView(contentView);
        ((View) contentView.getParent()).setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Both edit rows are hidden first and exactly one is revealed, so the result depends only
        // on isVideo.
        contentView.findViewById(R.id.layout_image_edit).setVisibility(View.GONE);
        contentView.findViewById(R.id.layout_video_cover).setVisibility(View.GONE);
        if (isVideo) {
            contentView.findViewById(R.id.layout_video_cover).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.layout_video_cover).setOnClickListener(this);
        } else {
            contentView.findViewById(R.id.layout_image_edit).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.layout_image_edit).setOnClickListener(this);
        }
        // This runs after the isVideo branch and overrides it; the click listener set above stays
        // attached, but the row is gone.
        if(isUploadUrl){
            contentView.findViewById(R.id.view_line).setVisibility(View.GONE);
            contentView.findViewById(R.id.layout_image_edit).setVisibility(View.GONE);
            contentView.findViewById(R.id.layout_video_cover).setVisibility(View.GONE);
        }
        // The delete row is never hidden, so at least one action is always offered.
        contentView.findViewById(R.id.layout_media_del).setOnClickListener(this);
        return bottomSheetDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(android.view.View v) {
        // Each branch reads the holder's index at click time, not when the sheet opened, and
        // dismisses the sheet whether or not a callback ran.
        if (v.getId() == R.id.layout_video_cover) {
            if (listener != null) {
                // The field is typed OnMediaActionListener, but this cast requires the object to
                // be a MediaEditListener; any other implementation throws ClassCastException.
                BaskPublishFragment.MediaAdapter.MediaViewHolder holder = ((MediaEditListener) listener).holder;
                // A null adapter callback skips the action, but the sheet is still dismissed
                // below.
                OnMediaItemListener callback = holder.adapter.mediaCallback;
                if (callback != null) {
                    int position = holder.getMediaIndex();
                    ((MediaItemHandler) callback).onMediaEdit(position);
                }
            }
            safeDismiss();
        } else if (v.getId() == R.id.layout_image_edit) {
            if (listener != null) {
                BaskPublishFragment.MediaAdapter.MediaViewHolder holder = ((MediaEditListener) listener).holder;
                OnMediaItemListener callback = holder.adapter.mediaCallback;
                if (callback != null) {
                    int position = holder.getMediaIndex();
                    ((MediaItemHandler) callback).onMediaEdit(position);
                }
            }
            safeDismiss();
        } else if (v.getId() == R.id.layout_media_del) {
            if (listener != null) {
                BaskPublishFragment.MediaAdapter.MediaViewHolder holder = ((MediaEditListener) listener).holder;
                OnMediaItemListener callback = holder.adapter.mediaCallback;
                if (callback != null) {
                    int position = holder.getMediaIndex();
                    MediaItemHandler handler = (MediaItemHandler) callback;
                    // The index must be within the fragment's photo list, or get throws before any
                    // dialog is built.
                    String content = ((PhotoInfo) BaskPublishFragment.getPhotoList(handler.fragment).get(position)).isVideo()
                            ? ""
                            : "";
                    // 删除前弹出确认框
                    if (handler.fragment.getContext() != null) {
                        // The confirmation is built on the host fragment's context, and its
                        // DeleteConfirmListener receives the handler and position. Nothing in it
                        // refers to this sheet, which is dismissed right after show().
                        Context context = handler.fragment.getContext();
                        PopupInfo popupInfo = new PopupInfo(context);
                        List<String> buttons = Arrays.asList(new String[]{"", ""});
                        DeleteConfirmListener confirmListener = new DeleteConfirmListener(handler, position);
                        ConfirmDialogView confirmDialog = ConfirmDialogHelper.createConfirmDialog(context, 0, "", content, null);
                        confirmDialog.setButtons(buttons);
                        confirmDialog.setPopupInfo(popupInfo);
                        confirmDialog.setListener(confirmListener);
                        confirmDialog.show();
                    }
                }
            }
            // Dismissed whether or not the confirmation could be shown; a fragment without a
            // context gets no dialog.
            safeDismiss();
        }
        // Reports every click to the analytics helper, including ids that none of the branches
        // match.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置监听回调
     *
     * @param listener the listener
     */
    public void setListener(OnMediaActionListener listener) {
        this.listener = listener;
    }

    /**
     * Declares no methods; onClick casts the stored instance to MediaEditListener to reach its
     * holder.
     */
    public interface OnMediaActionListener {
    }
}

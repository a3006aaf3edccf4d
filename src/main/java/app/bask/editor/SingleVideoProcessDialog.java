/*
 * Shows a full-screen progress dialog while the shared video editor processes one video, and
 * collects its thumbnails. newInstance stores the video's PhotoInfo in the arguments of a single
 * static dialog. onCreateDialog reads it, points the VideoEditorManager singleton at that file
 * under PathConfig.tempDir, asks for seven 100x100 thumbnails and starts processing, with this
 * dialog as both process and thumbnail listener. Progress callbacks drive the circular bar and
 * thumbnails are appended to the manager's list. On completion the done listener fires before the
 * dialog dismisses itself, and onDismiss cancels the editor and detaches all three listeners.
 */
package app.bask.editor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.R;
import com.privinia.zzkit.bean.PhotoInfo;
import com.privinia.zzkit.view.CircleProgressBar;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import app.album.video.utils.VideoEditorManager;
import app.base.App;
import app.common.PathConfig;

import java.io.File;

public class SingleVideoProcessDialog extends DialogFragment implements TXVideoEditer.TXVideoProcessListener, TXVideoEditer.TXThumbnailListener {

    /**
     * One shared dialog is reused by newInstance, so values in these fields stay between shows
     * unless they are overwritten or cleared.
     */
    public static SingleVideoProcessDialog instance;
    public PhotoInfo videoInfo;
    public CircleProgressBar progressBar;

    public interface OnProcessDoneListener {
        void onDone();
    }

    public SingleVideoProcessDialog.OnProcessDoneListener listener;

    /**
     * After the first call this returns the same static dialog every time and only replaces its
     * arguments with the given video.
     */
    public static SingleVideoProcessDialog newInstance(PhotoInfo videoFromAlbum) {

        if (null == instance) {
            instance = new SingleVideoProcessDialog();
        }

        Bundle args = new Bundle();
        args.putSerializable("videoInfo", videoFromAlbum);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_video_process, null);

        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_fullscreen);

        dialog.setContentView(view);

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= 21 && dialog.getWindow() != null){
            dialog.getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.black_overlay));
        }

        progressBar = (CircleProgressBar) view.findViewById(R.id.circle_progress);

        Bundle bundle = getArguments();

        if(null != bundle && bundle.containsKey("videoInfo")){
            videoInfo = (PhotoInfo) bundle.getSerializable("videoInfo");
        }

        // Without a video in the arguments, the dialog still shows but no processing starts, so no
        // callback will dismiss it.
        if (null != videoInfo) {

            VideoEditorManager.getInstance().reset();

            // photoPath is joined onto tempDir, so it must hold a name relative to that folder,
            // such as the bare file name VideoCopyDialog stores after copying.
            String videoPath = PathConfig.tempDir + File.separator + videoInfo.getPhotoPath();

            VideoEditorManager manager = VideoEditorManager.getInstance();
            manager.videoPath = videoPath;
            manager.videoFileInfo = TXVideoInfoReader.getInstance(App.instance).getVideoFileInfo(manager.videoPath);
            // Thumbnails from an earlier video are cleared before new ones arrive through
            // onThumbnail.
            manager.thumbnails.clear();
            TXVideoEditer managerEditor = manager.editor;
            if (managerEditor != null) {
                managerEditor.setVideoPath(manager.videoPath);
            }

            TXVideoEditer editor = VideoEditorManager.getInstance().editor;

            // Seven 100x100 thumbnails are produced during processing and delivered one at a time
            // to onThumbnail.
            TXVideoEditConstants.TXThumbnail thumbnail = new TXVideoEditConstants.TXThumbnail();
            thumbnail.count = 7;
            thumbnail.width = 100;
            thumbnail.height = 100;
            editor.setThumbnail(thumbnail);
            editor.setThumbnailListener(this);

            editor.setVideoProcessListener(this);
            editor.processVideo();
        }

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dismiss before completion cancels the running work and unhooks this dialog, so the
        // shared editor keeps no reference to it. Because listener is cleared, a reused instance
        // needs setOnProcessDoneListener again.
        VideoEditorManager.getInstance().editor.cancel();
        VideoEditorManager.getInstance().editor.setVideoProcessListener(null);
        VideoEditorManager.getInstance().editor.setThumbnailListener(null);
        listener = null;
    }

    @Override
    public void onProcessProgress(float progress) {

        // The editor reports a fraction from 0 to 1. Multiplying by 100 and casting truncates, so
        // 0.376 shows as 37%.
        showProgress((int)(progress * 100));
    }

    public void showProgress(int progress){

        // Exceptions are swallowed, so a callback that arrives while progressBar is null does not
        // crash.
        try {
            progressBar.setProgress(progress, progress + "%");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onProcessComplete(TXVideoEditConstants.TXGenerateResult result) {

        // The listener runs before dismissal. dismissAllowingStateLoss avoids an exception if
        // completion arrives after the host has saved its state.
        if (null != listener) {
            listener.onDone();
        }

        dismissAllowingStateLoss();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Reports the resume to the Sensors analytics helper. The other annotated overrides below
        // forward hidden, view-created and visibility changes in the same way.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onThumbnail(int index, long timeMs, Bitmap bitmap) {

        // Bitmaps are appended in arrival order; index and timeMs are not used.
        VideoEditorManager.getInstance().thumbnails.add(bitmap);
    }

    public void setOnProcessDoneListener(SingleVideoProcessDialog.OnProcessDoneListener listener) {

        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

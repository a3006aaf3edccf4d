/*
 * Copies the user's selected photos and videos into PathConfig.tempDir behind a full-screen
 * progress dialog. newInstance puts the selection, as JSON text for a list of PhotoInfo, into the
 * arguments of a single static dialog. onCreateDialog parses it, fills in missing image
 * dimensions, sums the sizes of the files to copy and starts a VideoCoverThread. If the list has
 * an .mp4 video and its first item is a video, a TXVideoEditer writes that video into the temp
 * folder and a VideoGenerateListener gets the result; otherwise copyPhotos copies the files on a
 * pool thread. Each copied chunk posts the batch's byte count to handler, and each copied item's
 * photoPath becomes its bare file name.
 */
package app.bask.editor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.editor.R;
import com.privinia.zzkit.bean.PhotoInfo;
import com.privinia.zzkit.view.CircleProgressBar;
import com.tencent.ugc.TXVideoEditer;

import app.common.PathConfig;
import app.thread.AppThreadPool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoCopyDialog extends DialogFragment {

    /**
     * newInstance reuses this instance, so onCreateDialog resets the counters and the flag each
     * time it builds the dialog.
     */
    public static VideoCopyDialog instance;
    public List<PhotoInfo> photos;

    public TXVideoEditer editor;

    /**
     * Both count bytes for the whole batch rather than per file. totalSize is summed in
     * onCreateDialog from non-.mp4 items, and copiedBytes grows across every file copyPhotos
     * writes. For example, with 8,192 bytes in total, 2,048 copied is a quarter.
     */
    public long totalSize = 0, copiedBytes = 0;
    /**
     * Reset to false on each dialog build; it is exposed through isCopying() and setCopying().
     */
    public boolean isCopying = false;
    /**
     * This class writes this field only through setProgress.
     */
    public int progress = 0;

    public VideoCopyDialog.OnCopyFinishedListener listener;
    public CircleProgressBar progressBar;

    // Turns the copied byte count into a percentage and shows it; at 100% the photos go to the listener.
    @SuppressLint("HandlerLeak")
    public final Handler handler = new ProgressHandler(this);

    /**
     * Returns the shared static dialog with its arguments replaced by the JSON text; the text is
     * parsed only when the dialog is created.
     */
    public static VideoCopyDialog newInstance(String selectedPhotos) {

        if (instance == null) {
            instance = new VideoCopyDialog();
        }

        Bundle args = new Bundle();
        args.putString("selectedPhotos", selectedPhotos);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_video_process, null);

        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_fullscreen);
        dialog.setContentView(view);
        if (Build.VERSION.SDK_INT >= 21 && dialog.getWindow() != null) {
            dialog.getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.black_overlay));
        }
        // The counters are reset here; otherwise sizes and copied bytes from an earlier batch on
        // this reused instance would carry into this one.
        totalSize = copiedBytes = 0L;
        isCopying = false;

        progressBar = (CircleProgressBar) view.findViewById(R.id.circle_progress);

        if (getArguments() != null) {
            String selectedPhotos = getArguments().getString("selectedPhotos");
            // Malformed JSON gives an empty list instead of an exception. Gson returns null for
            // empty input, and the check below then returns the dialog with no work started.
            try {
                photos = new Gson().fromJson(selectedPhotos, new PhotoInfoListTypeToken(this).getType());
            } catch (JsonSyntaxException e) {
                photos = new ArrayList<>();
            }
        }

        if (photos == null) return dialog;

        // Stops at the first null entry.
        for (int i = 0; i < photos.size() && photos.get(i) != null; i++) {
            if ((photos.get(i).getWidth() == 0 || photos.get(i).getHeight() == 0) && !photos.get(i).isVideo()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                String filePath = photos.get(i).getPhotoPath();
                if (filePath.startsWith("file://")) {
                    filePath = filePath.substring(7);
                }
                BitmapFactory.decodeFile(filePath, options);
                photos.get(i).setWidth(options.outWidth);
                photos.get(i).setHeight(options.outHeight);
                break;
            }
        }

        showProgress(0);

        boolean needToGenerateTemp = false;

        // .mp4 videos are left out of totalSize, and any such video sets needToGenerateTemp. For
        // example, images of 3,000 and 5,000 bytes give 8,000, while an added clip.MP4 adds
        // nothing but sets the flag.
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i) != null) {
                if (photos.get(i).isVideo() && photos.get(i).getPhotoPath().toLowerCase().endsWith(".mp4"))
                    needToGenerateTemp = true;
                else {
                    String filePath = photos.get(i).getPhotoPath();
                    if (filePath.startsWith("file://")) {
                        filePath = filePath.substring(7);
                    }
                    totalSize += (new File(filePath)).length();
                }
            }
        }

        Thread thread1 = new VideoCoverThread(this);
        try {
            thread1.join(20000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        thread1.start();

        // Only the first item decides. If it is a video, the editor makes a temp copy of it;
        // otherwise copyPhotos runs and skips every .mp4 in the list.
        if (!needToGenerateTemp)
            copyPhotos();
        else {
            PhotoInfo info = photos.get(0);

            if (info.isVideo()) {

                String path = info.getPhotoPath();

                if (path.startsWith("file://")) {
                    path = path.substring(7);
                }

                File file = new File(path);

                // The editor is created once and kept until onDestroy releases it, so later shows
                // of this instance reuse it.
                if (editor == null) editor = new TXVideoEditer(getContext());

                editor.setVideoPath(path);

                // The output keeps the source's file name but goes into tempDir, which is created
                // first if absent.
                path = PathConfig.tempDir + File.separator + file.getName();

                File tempFolder = new File(PathConfig.tempDir);

                if (!tempFolder.exists()) {
                    tempFolder.mkdirs();
                }
                editor.generateVideo(3, path);

                editor.setVideoGenerateListener(new VideoGenerateListener(this, file));
            } else {
                copyPhotos();
            }
        }

        return dialog;
    }

    public final void copyPhotos() {

        // All copying runs on the queued pool thread. Progress reaches the view only through
        // handler messages.
        AppThreadPool.getQueuedPool().execute(() -> {

            File temp = new File(PathConfig.tempDir);
            if (!temp.exists()) {
                temp.mkdirs();
            }

            for (int i = 0; i < photos.size(); i++) {
                String originPath = photos.get(i).getPhotoPath();

                if (originPath.startsWith("file://")) {
                    originPath = originPath.substring(7);
                }

                File originFile = new File(originPath);

                if (originFile.exists() && originFile.isFile()) {
                    // Paths that are missing or not regular files are passed over. As in
                    // onCreateDialog, .mp4 videos are not copied here.
                    if (photos.get(i).isVideo() && photos.get(i).getPhotoPath().toLowerCase().endsWith(".mp4"))
                        continue;

                    PhotoInfo info = photos.get(i);

                    // The copy keeps only the source file name, so an existing temp file with that
                    // name is deleted before writing.
                    final File tempFile = new File(PathConfig.tempDir, originFile.getName());
                    try {
                        if (tempFile.exists())
                            tempFile.delete();

                        FileInputStream inputStream = new FileInputStream(originFile);
                        BufferedInputStream in = new BufferedInputStream(inputStream);
                        FileOutputStream outputStream = new FileOutputStream(tempFile);
                        BufferedOutputStream out = new BufferedOutputStream(outputStream);

                        byte[] buf = new byte[1024];
                        int len;

                        // Copies in 1 KB chunks and sends one what=0 message per chunk carrying
                        // the batch-wide copiedBytes. A 10,240-byte file therefore sends 10
                        // messages.
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);

                            copiedBytes += len;

                            Message message = handler.obtainMessage(0);
                            Bundle data = new Bundle();
                            data.putLong("progress", copiedBytes);
                            message.setData(data);
                            handler.sendMessage(message);
                        }

                        // photoPath becomes a bare name relative to tempDir, which
                        // SingleVideoProcessDialog joins back onto tempDir. If an IOException is
                        // thrown before this line, the item keeps its original path.
                        info.setPhotoPath(tempFile.getName());

                        out.flush();
                        in.close();
                        out.close();
                        outputStream.close();
                        inputStream.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the editor and clears the field, so the next onCreateDialog on this reused
        // instance makes a new one.
        if (editor != null){
            editor.release();
            editor = null;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    public final void showProgress(int progress) {

        // Exceptions are swallowed, so a call made while progressBar is not set does not crash.
        try {
            progressBar.setProgress(progress, progress + "%");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnCopyFinishedListener(VideoCopyDialog.OnCopyFinishedListener listener) {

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

    // 供进度 handler 与视频生成回调访问
    public List<PhotoInfo> getPhotos() {
        return photos;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Forwards to showProgress; unlike setProgress, it leaves the stored progress field unchanged.
     */
    public void updateProgress(int progress) {
        showProgress(progress);
    }

    public OnCopyFinishedListener getListener() {
        return listener;
    }

    public boolean isCopying() {
        return isCopying;
    }

    public void setCopying(boolean copying) {
        this.isCopying = copying;
    }

    /**
     * Dismisses without the state check, so it can be called after the host has saved its state.
     */
    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    /**
     * Runs copyPhotos again without resetting copiedBytes, so a second call adds to the earlier
     * count.
     */
    public void startCopy() {
        copyPhotos();
    }

    /**
     * Receives the photo list; after copyPhotos, each copied item's photoPath is a bare file name
     * in tempDir.
     */
    public interface OnCopyFinishedListener {
        void onCopyFinished(List<PhotoInfo> photos);
    }
}

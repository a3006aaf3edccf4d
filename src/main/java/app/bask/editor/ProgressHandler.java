/*
 * Turns byte-count messages into progress updates and completion for VideoCopyDialog. Each message
 * carries a "progress" long with the total bytes read so far. handleMessage converts it to a
 * percentage of the dialog's total size. It calls updateProgress only when the percentage changes.
 * It finishes the copy once 100 is reached while the dialog's copying flag is false.
 */
package app.bask.editor;

import android.os.Handler;
import android.os.Message;

import com.privinia.zzkit.bean.PhotoInfo;

/**
 * The type Progress handler.
 */
public class ProgressHandler extends Handler {

    /**
     * The fragment.
     */
    public final VideoCopyDialog fragment;

    /**
     * Instantiates a new Progress handler.
     *
     * @param fragment the fragment
     */
    public ProgressHandler(VideoCopyDialog fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        long totalReadLength = msg.getData().getLong("progress");
        // Integer percentage of bytes read. For example, 50 of 200 bytes gives 5000 / 200 = 25;
        // the multiplication comes first, so values below one percent round down to 0.
        int newProgress = (int) (totalReadLength * 100 / fragment.getTotalSize());
        if (fragment.getProgress() != newProgress) {
            if (((PhotoInfo) fragment.getPhotos().get(0)).isVideo()) {
                // When the first item is a video, 100/size is added as a fixed offset, and the
                // remaining items fill the rest. With 3 items at 25: 33 + (2 * 25) / 3 = 33 + 16 =
                // 49.
                int one_cover_progress = 100 / fragment.getPhotos().size();
                int progress = one_cover_progress + (fragment.getPhotos().size() - 1) * newProgress / fragment.getPhotos().size();
                fragment.updateProgress(progress);
            } else {
                fragment.updateProgress(newProgress);
            }
            // Stores the raw percentage, not the scaled one, so the change check above compares
            // like with like.
            fragment.setProgress(newProgress);
        }
        // Completion needs a listener, at least 100 percent and copying still false. Setting
        // copying to true afterwards stops any later message from finishing a second time.
        if (fragment.getListener() != null && (newProgress >= 100) && !fragment.isCopying()) {
            fragment.updateProgress(100);
            try {
                // Pauses 300 ms on the handler's thread after showing 100, before handing the
                // photos to the listener.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            fragment.getListener().onCopyFinished(fragment.getPhotos());
            fragment.setCopying(true);
            fragment.dismissDialog();
        }
    }
}

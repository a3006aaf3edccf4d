/*
 * Receives video generation callbacks for a VideoCopyDialog writing into a given file. Progress
 * fills the whole bar when there is one item, and only the first 1/size of it otherwise. On
 * completion, the first photo's path is set to the output file's name. A single item then finishes
 * the dialog; with more items it calls startCopy instead.
 */
package app.bask.editor;

import com.privinia.zzkit.bean.PhotoInfo;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;

public class VideoGenerateListener implements TXVideoEditer.TXVideoGenerateListener {

    /**
     * The fragment.
     */
    public final VideoCopyDialog fragment;
    /**
     * The file.
     */
    public final File file;

    public VideoGenerateListener(VideoCopyDialog fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onGenerateProgress(float v) {
        if (fragment.getPhotos().size() == 1) {
            // v is scaled from the 0..1 range to a percentage. With 4 items at v = 0.5, (0.5 * 100
            // / 4) = 12.5 is truncated to 12, so this phase ends at 25. That matches the 100 /
            // size offset ProgressHandler adds when the first item is a video.
            fragment.updateProgress((int) (v * 100));
        } else {
            fragment.updateProgress((int) (v * 100 / fragment.getPhotos().size()));
        }
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult txGenerateResult) {
        ((PhotoInfo) fragment.getPhotos().get(0)).setPhotoPath(file.getName());
        // For a single item, the listener check, setCopying(true) and dismissDialog follow the
        // same completion order as ProgressHandler.
        if (fragment.getPhotos().size() == 1) {
            fragment.updateProgress(100);
            if (fragment.getListener() != null) {
                fragment.getListener().onCopyFinished(fragment.getPhotos());
                fragment.setCopying(true);
                fragment.dismissDialog();
            }
        } else {
            // With several items, no listener is notified here; completion is left to the copy
            // started by startCopy.
            fragment.startCopy();
        }
    }
}

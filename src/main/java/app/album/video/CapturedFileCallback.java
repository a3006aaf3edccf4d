/*
 * Receives the file that CameraUtils.writeToFile saved for a taken picture. When the file exists,
 * it builds a non-video PhotoInfo from the file's path and passes it to the owning fragment's
 * handlePhotoResult. A null file ends the callback with nothing done.
 */
package app.album.video;

import c.A.g_2;

import com.privinia.zzkit.bean.PhotoInfo;

import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;

import java.io.File;

public class CapturedFileCallback implements FileCallback {
    public final VideoRecordFragment.CameraCallback owner;
    public final PictureResult param;

    public CapturedFileCallback(VideoRecordFragment.CameraCallback owner, PictureResult param) {
        this.owner = owner;
        this.param = param;
    }

    @Override
    public void onFileReady(File photo) {
        if (photo != null) {
            g_2.e(owner.fragment.getContext(), photo.getAbsolutePath());
            //构造一个PhotoInfo
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(photo.getAbsolutePath());
            // Width and height come from the PictureResult size, not from the saved file.
            info.setHeight(param.getSize().getHeight());
            info.setWidth(param.getSize().getWidth());
            info.setVideo(false);

            VideoRecordFragment.handlePhotoResult(owner.fragment, info);
        }
    }
}

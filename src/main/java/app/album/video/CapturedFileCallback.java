package app.album.video;

import c.A.g_2;

import com.privinia.zzkit.bean.PhotoInfo;

import g.j.a.A;
import g.j.a.B;

import java.io.File;

/**
 * Handles the photo written to disk: registers it and passes a PhotoInfo with the capture size to
 * the fragment.
 */
public class CapturedFileCallback implements A {
    public final VideoRecordFragment.CameraCallback owner;
    public final B param;

    public CapturedFileCallback(VideoRecordFragment.CameraCallback owner, B param) {
        this.owner = owner;
        this.param = param;
    }

    @Override
    public void a(File photo) {
        // A null file means writing failed, and nothing is shown.
        if (photo != null) {
            g_2.e(owner.fragment.getContext(), photo.getAbsolutePath());
            //构造一个PhotoInfo
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(photo.getAbsolutePath());
            info.setHeight(param.a.b);
            info.setWidth(param.a.a);
            info.setVideo(false);

            VideoRecordFragment.handlePhotoResult(owner.fragment, info);
        }
    }
}

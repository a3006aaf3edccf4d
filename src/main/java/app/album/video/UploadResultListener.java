/*
 * Continues publishing once a video upload finishes. A cancelled upload only hides its UI. Code 0
 * stores the returned extra text on the fragment, then on the PhotoInfo with the uploaded URL,
 * before the next publish step. Any other code stops publishing, shows a network warning and hides
 * the upload layout.
 */
package app.album.video;

import android.view.View;

import com.privinia.client.android.editor.R;
import com.privinia.zzkit.bean.PhotoInfo;

import app.bask.upload.UploadCallback;
import app.bask.upload.UploadResult;
import app.util.ToastUtils;

public class UploadResultListener implements UploadCallback {
    public final BaskPublishFragment fragment;
    public final PhotoInfo photoInfo;

    public UploadResultListener(BaskPublishFragment fragment, PhotoInfo photoInfo) {
        this.fragment = fragment;
        this.photoInfo = photoInfo;
    }

    @Override
    public void onUploadResult(UploadResult result) {
        try {
            if (BaskPublishFragment.isUploadCancelled(fragment)) {
                BaskPublishFragment.hideUpload(fragment);
                return;
            }
            if (result.code == 0) {
                BaskPublishFragment.setExtraText(fragment, result.extraText);
                // The video id is read back from the fragment right after being stored there.
                photoInfo.setVideo_id(BaskPublishFragment.getExtraText(fragment));
                photoInfo.setUploaded_url(result.uploadedUrl);
                // Only a successful result reaches this step; an exception in any step above is
                // dropped.
                BaskPublishFragment.callUploadAndPublish(fragment);
            } else {
                BaskPublishFragment.setPublishing(fragment, false);
                ToastUtils.showWarningToast(BaskPublishFragment.getContext2(fragment), fragment.getString(R.string.toast_network_error));
                BaskPublishFragment.getUploadLayout(fragment).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // ignored
        }
    }
}

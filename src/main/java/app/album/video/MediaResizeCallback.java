/*
 * Finishes the resize screen once uCrop reports the crop outcome. Success returns the activity's
 * resize path to the caller, and failure shows a warning toast.
 */
package app.album.video;

import android.app.Activity;
import android.net.Uri;

import com.privinia.client.android.editor.BaskMediaResizeActivity;

import app.util.ToastUtils;
import com.yalantis.ucrop.callback.BitmapCropCallback;

public class MediaResizeCallback implements BitmapCropCallback {
    public final BaskMediaResizeActivity activity;

    public MediaResizeCallback(BaskMediaResizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        // The extra comes from the activity's own resize path, not from resultUri. It is sent back
        // on the same intent with RESULT_OK.
        activity.getIntent().putExtra("resize_path", BaskMediaResizeActivity.getResizePath(activity));
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }

    @Override
    public void onCropFailure(Throwable throwable) {
        ToastUtils.showWarningToast(activity, "修改保存失败");
        // No result is set here, so the caller receives the default RESULT_CANCELED.
        activity.finish();
    }
}

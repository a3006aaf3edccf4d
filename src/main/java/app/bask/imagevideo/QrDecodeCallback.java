/*
 * Bitmap-load callback that tries to decode a QR code from the loaded image. When decoding yields
 * text, it shows the activity's popup menu for that text. Load start and load failure are ignored.
 */
package app.bask.imagevideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.text.TextUtils;

import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;

import app.common.BitmapLoader;

public class QrDecodeCallback implements BitmapLoader.LoadCallback {

    public final ImageBrowserActivity activity;

    public QrDecodeCallback(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap result) {
        String res = ImageBrowserActivity.decodeQrCode(result);
        // A null or empty result means no code was found, so nothing is shown.
        if (!TextUtils.isEmpty(res)) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            ImageBrowserActivity.showPopupMenu(activity, res);
        }
    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadFailed(Exception e) {

    }
}

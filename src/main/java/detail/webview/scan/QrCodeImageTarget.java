/*
 * Glide target that reads a QR code from a loaded image and hands its text to the web view's
 * listener. The bitmap is compressed, turned into luminance data and binarised. Decoding is tried
 * with a QRCodeReader using a UTF-8 hint, and if that throws, with a MultiFormatReader. A
 * non-empty result makes the device vibrate and is loaded as a URL.
 */
package detail.webview.scan;

import android.graphics.Bitmap;
import android.os.Vibrator;
import android.text.TextUtils;

import com.privinia.core.detail_js.DetailWebView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;

public class QrCodeImageTarget extends SimpleTarget<Bitmap> {
    public final DetailWebView webView;

    public QrCodeImageTarget(DetailWebView detailWebView) {
        super();
        webView = detailWebView;
    }

    @Override
    public void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) obj;
        if (bitmap != null) {
            String qrCodeStr = "";
            // Decoding works on the compressed copy, so width, height and the pixel array all come
            // from it rather than from the loaded image.
            Bitmap compressedBitmap = DetailWebView.compressBitmap(bitmap);
            int width = compressedBitmap.getWidth();
            int height = compressedBitmap.getHeight();
            // One packed int per pixel, row by row; a 300 by 200 bitmap needs 60000 entries.
            int[] pixels = new int[width * height];
            compressedBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource luminanceSource = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(luminanceSource));
            try {
                Hashtable<DecodeHintType, String> hashtable = new Hashtable<DecodeHintType, String>();
                hashtable.put(DecodeHintType.CHARACTER_SET, "utf-8");
                // Stays an empty string if both decoders fail, which skips the vibrate and load
                // steps below.
                qrCodeStr = (new QRCodeReader()).decode(binaryBitmap, hashtable).getText();
                long v = System.currentTimeMillis();
            } catch (Exception e) {
                try {
                    Hashtable<DecodeHintType, String> hashtable = new Hashtable<DecodeHintType, String>();
                    // The fallback hint is PURE_BARCODE rather than a character set, passed to a
                    // reader that accepts several barcode formats.
                    hashtable.put(DecodeHintType.PURE_BARCODE, "utf-8");
                    qrCodeStr = (new MultiFormatReader()).decode(binaryBitmap, hashtable).getText();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(qrCodeStr)) {
                // Uses the string service name "vibrator" through the web view's activity; a 100
                // ms pulse confirms that a code was found.
                Vibrator vibrator = (Vibrator) DetailWebView.getActivity(this.webView).getSystemService("vibrator");
                if (vibrator != null) {
                    vibrator.vibrate(100);
                }
                // Without a listener the decoded text is dropped after the vibration.
                if (DetailWebView.getListener(this.webView) != null) {
                    DetailWebView.getListener(this.webView).loadUrl(qrCodeStr);
                }
            }
        }
    }
}

package detail.webview.scan;

import android.graphics.Bitmap;
import android.os.Vibrator;
import android.text.TextUtils;

import com.privinia.core.detail_js.DetailWebView;

import g.c.a.g.a.g_2;
import g.c.a.g.b.b_2;
import g.f.c.a.f_2;
import g.f.c.c.a_2;
import g.f.c.c_2;
import g.f.c.e_2;
import g.f.c.i_2;

import java.util.Hashtable;

public class QrCodeImageTarget extends g_2 {
    public final DetailWebView webView;

    public QrCodeImageTarget(DetailWebView detailWebView) {
        super();
        webView = detailWebView;
    }

    @Override
    public void a(Object obj, b_2 transition) {
        Bitmap bitmap = (Bitmap) obj;
        if (bitmap != null) {
            String qrCodeStr = "";
            Bitmap compressedBitmap = DetailWebView.compressBitmap(bitmap);
            int width = compressedBitmap.getWidth();
            int height = compressedBitmap.getHeight();
            int[] pixels = new int[width * height];
            compressedBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            i_2 luminanceSource = new i_2(width, height, pixels);
            c_2 binaryBitmap = new c_2(new f_2(luminanceSource));
            try {
                Hashtable<e_2, String> hashtable = new Hashtable<e_2, String>();
                hashtable.put(e_2.CHARACTER_SET, "utf-8");
                qrCodeStr = (new a_2()).a(binaryBitmap, hashtable).a;
                long v = System.currentTimeMillis();
            } catch (Exception e) {
                try {
                    Hashtable<e_2, String> hashtable = new Hashtable<e_2, String>();
                    hashtable.put(e_2.PURE_BARCODE, "utf-8");
                    qrCodeStr = (new g.f.c.b.a.a_2()).a(binaryBitmap, hashtable).a;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(qrCodeStr)) {
                Vibrator vibrator = (Vibrator) DetailWebView.getActivity(this.webView).getSystemService("vibrator");
                if (vibrator != null) {
                    vibrator.vibrate(100);
                }
                if (DetailWebView.getListener(this.webView) != null) {
                    DetailWebView.getListener(this.webView).onQrCodeDecoded(qrCodeStr);
                }
            }
        }
    }
}

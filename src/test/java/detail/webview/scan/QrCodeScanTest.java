/*
 * Tests the long-press path on a deal page for an image that holds a QR code. The test draws a
 * real QR code for LINK, saves it as a PNG and has the test server serve it. It then opens the
 * deal page and fakes a long press on an image hit at that file's URL. The app must load and
 * decode the image, vibrate, and show its QR dialog; tapping the dialog's option must post the
 * link to the server's urls endpoint. Native graphics mode gives Bitmap real pixels and PNG
 * encoding, which decoding needs.
 */
package detail.webview.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Vibrator;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import app.main.detail.coupon.HaojiaDetailActivity;
import app.main.detail.coupon.HaojiaDetailFragment;
import app.ui.qr.QrDialogFragment;
import server.DownloadApi;
import server.StandInServer;

/**
 * A page image holding a QR code, long-pressed on the deal page: the image is loaded and decoded,
 * the phone vibrates and the page's web client offers the decoded link (its QR dialog), whose
 * choice sends the link to the urls lookup.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeScanTest {
    /**
     * The text encoded in the QR image and later expected in the server's form data.
     */
    static final String LINK = "https://www.example/p/30002/";
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("api.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("api.base");
        server.stop();
    }

    /**
     * Polls up to 400 × 25 ms = 10 s, running main-thread work each round. The final assert makes
     * a timeout fail the test.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void longPressedQrImageVibratesAndOffersItsLink() throws Exception {
        // A 300 × 300 module matrix; each set module becomes a black pixel and each unset one
        // white.
        BitMatrix matrix = new QRCodeWriter().encode(LINK, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap qr = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                qr.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        // A fresh temporary directory per run holds the image file.
        File root = Files.createTempDirectory("qr").toFile();
        try (FileOutputStream out = new FileOutputStream(new File(root, "deal_qr.png"))) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers the directory with the server so the file can be fetched at the server's base
        // URL plus its name, as the hit-test URL below expects.
        DownloadApi.add(server, root, root);

        HaojiaDetailActivity activity = Robolectric.buildActivity(HaojiaDetailActivity.class,
                new Intent().putExtra("id", "30001")).setup().get();
        HaojiaDetailFragment fragment = (HaojiaDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The page's web view client is assigned after the page's own asynchronous start, so the
        // test waits for it.
        waitFor(() -> fragment.webViewClient != null);

        ShadowWebView page = shadowOf((WebView) fragment.webView);
        // Makes the long press look as if it landed on an image at the served file's URL.
        page.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, server.baseUrl() + "deal_qr.png"));
        // a WebView's long-press reaches its OnLongClickListener through the web engine, which Robolectric lacks
        page.getOnLongClickListener().onLongClick(fragment.webView);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("") instanceof QrDialogFragment);

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibration the app asked for lasted 100 ms.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        // The tv1 view in the dialog is the choice that sends the decoded link on.
        dialog.getDialog().findViewById(com.privinia.core.compat.R.id.tv1).performClick();
        // The request is sent off the main thread, so the test polls until the server has recorded
        // it.
        waitFor(() -> server.lastCall("/urls") != null);
        assertTrue(server.lastCall("/urls").form.containsValue(LINK));
    }
}

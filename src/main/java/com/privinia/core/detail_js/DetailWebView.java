/*
 * A WebView for detail pages that applies fixed settings on construction, shows HTML beneath an
 * optional native header view, and can move fullscreen video into a separate frame. Scroll offsets
 * go to the WebViewCallback captured in setWebViewClient. HTML goes either straight into
 * loadDataWithBaseURL or through that callback's evaluateScript. Long presses on images fetch the
 * picture with Glide. Fullscreen needs setFullscreenSupport(true) plus non-null activity and
 * fullscreenFrame; the attribute constructors fill activity from the context, and the one-argument
 * constructor leaves it to setActivity.
 */
package com.privinia.core.detail_js;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import detail.webview.scan.QrCodeImageTarget;
import detail.webview.scan.WebViewLongClickListener;
import app.webbridge.callback.WebViewCallback;
import device.DeviceInfo;

public class DetailWebView extends WebView {
    /**
     * Captured from setWebViewClient when the client implements WebViewCallback; it receives
     * scroll offsets and, when set, takes over HTML loading in LoadHtmlTask.
     */
    public WebViewCallback listener;
    public Activity activity;
    public FrameLayout fullscreenFrame;
    /**
     * Kept between onShowCustomView and onHideCustomView so the hide path can tell the page that
     * its fullscreen view was dismissed.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;

    public DetailWebView(Context context) {
        super(context);
        initSettings();
        setOnLongClickListener(new WebViewLongClickListener(this));
    }

    public static void handleLongPress(DetailWebView view) {
        view.handleLongPressImage();
    }

    /**
     * 切换横竖屏
     */
    public static void toggleOrientation(DetailWebView srn) {
        // The requested orientation is chosen from the current configuration: portrait (1)
        // requests landscape (0), and anything else requests portrait (1). Without an activity
        // only the layer type changes.
        srn.setLayerType(2, null);
        if (srn.activity != null) {
            if (srn.getResources().getConfiguration().orientation == 1) {
                srn.activity.setRequestedOrientation(0);
            } else {
                srn.activity.setRequestedOrientation(1);
            }
        }
    }

    /**
     * These static accessors and the setter are how FullscreenChromeClient reads and writes the
     * outer view's fields.
     */
    public static Activity getActivity(DetailWebView srn){
        return srn.activity;
    }

    public static FrameLayout getFullscreenFrame(DetailWebView srn){
        return srn.fullscreenFrame;
    }

    public static WebChromeClient.CustomViewCallback getCustomViewCallback(DetailWebView srn){
        return srn.customViewCallback;
    }

    public static WebViewCallback getListener(DetailWebView srn) {
        return srn.listener;
    }

    public static WebChromeClient.CustomViewCallback setCustomViewCallback(DetailWebView srn, WebChromeClient.CustomViewCallback customViewCallback) {
        srn.customViewCallback = customViewCallback;
        return customViewCallback;
    }


    /**
     * Both callbacks first call toggleOrientation and then request an orientation again from the
     * configuration as read at that moment. The frame work is skipped when activity or
     * fullscreenFrame is null, and exceptions are only printed.
     */
    public class FullscreenChromeClient extends WebChromeClient {

        @Override
        public void onHideCustomView() {
            toggleOrientation(DetailWebView.this);
            super.onHideCustomView();
            if (getActivity(DetailWebView.this) != null && getFullscreenFrame(DetailWebView.this) != null) {
                try {
                    if (getActivity(DetailWebView.this).getResources().getConfiguration().orientation == 1) {
                        getActivity(DetailWebView.this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        getActivity(DetailWebView.this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    if (getCustomViewCallback(DetailWebView.this) != null) {
                        // Notifies WebView that the custom view is gone before the frame is
                        // emptied and hidden.
                        getCustomViewCallback(DetailWebView.this).onCustomViewHidden();
                    }
                    getFullscreenFrame(DetailWebView.this).removeAllViews();
                    getFullscreenFrame(DetailWebView.this).setVisibility(View.GONE);
                    getFullscreenFrame(DetailWebView.this).invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            toggleOrientation(DetailWebView.this);
            super.onShowCustomView(view, callback);
            if (getActivity(DetailWebView.this) != null && getFullscreenFrame(DetailWebView.this) != null) {
                try {
                    if (getActivity(DetailWebView.this).getResources().getConfiguration().orientation == 1) {
                        getActivity(DetailWebView.this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        getActivity(DetailWebView.this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    // The frame is emptied before adding, so it holds only the newest custom view;
                    // its callback is stored after the view is in place.
                    getFullscreenFrame(DetailWebView.this).setVisibility(View.VISIBLE);
                    getFullscreenFrame(DetailWebView.this).removeAllViews();
                    getFullscreenFrame(DetailWebView.this).addView(view);
                    getFullscreenFrame(DetailWebView.this).invalidate();
                    setCustomViewCallback(DetailWebView.this, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fullscreen video depends on a call with true, since no constructor installs
     * FullscreenChromeClient; false removes any chrome client.
     */
    public void setFullscreenSupport(boolean supported) {
        if (supported) {
            setWebChromeClient(new FullscreenChromeClient());
        } else {
            setWebChromeClient(null);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        // A client that does not implement WebViewCallback leaves the previous listener in place
        // rather than clearing it.
        if (client instanceof WebViewCallback) {
            listener = (WebViewCallback) client;
        }
    }

    public void setFullscreenFrame(FrameLayout frameLayout){
        this.fullscreenFrame = frameLayout;
    }

    public void setActivity(Context context){
        // Throws ClassCastException unless the context is an Activity; the three attribute
        // constructors apply the same cast.
        this.activity = (Activity) context;
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.listener != null) {
            // Passes the new and previous vertical scroll offsets, not sizes; DetailWebViewClient
            // hands them on to its SizeListener.
            this.listener.onViewSizeChanged(t, oldt);
        }
    }

    @TargetApi(21)
    public DetailWebView(Context context, AttributeSet attrs, int i, int i2) {
        super(context, attrs, i, i2);
        this.activity = (Activity) context;
        initSettings();
        setOnLongClickListener(new WebViewLongClickListener(this));
    }

    public DetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
        initSettings();
        setOnLongClickListener(new WebViewLongClickListener(this));
    }

    public DetailWebView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        this.activity = (Activity) context;
        initSettings();
        setOnLongClickListener(new WebViewLongClickListener(this));
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case 0:
            case 1:
            case 2:
            default:
                return super.onTouchEvent(event);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public void initSettings() {
        setHorizontalScrollBarEnabled(false);
        // Cached content is used even when it is stale; http resources are blocked on https pages.
        getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // File access and password saving are off, JavaScript and DOM storage are on, and text
        // zoom is held at 100 percent.
        getSettings().setAllowFileAccess(false);
        getSettings().setSavePassword(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("utf-8");
        getSettings().setTextZoom(100);
        // Mixed-content and third-party cookie settings are applied only from API 21, so older
        // devices keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        getSettings().setDomStorageEnabled(true);
    }

    public final void handleLongPressImage() {
        try {
            // Only the image hit type (5) acts: its extra holds the image URL that Glide loads as
            // a Bitmap into a QrCodeImageTarget bound to this view. Other hit types do nothing,
            // and failures are printed instead of thrown.
            HitTestResult hitTestResult = getHitTestResult();
            if (hitTestResult == null) {
                return;
            }
            if (hitTestResult.getType() == 5) {
                try {
                    com.bumptech.glide.Glide.with(this).asBitmap().load((Object) hitTestResult.getExtra()).into(new QrCodeImageTarget(this));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public static Bitmap compressBitmap(Bitmap image) {
        // Aims at about 160000 pixels: size is the integer ratio of the image area to that, and
        // each side is scaled by 1/sqrt(size). For 800x800 the area is 640000, size is 4 and the
        // result is 400x400; for 600x400 size is 1 and the same bitmap comes back. Because of
        // integer division, any image under 320000 pixels is returned as is.
        int size = (image.getWidth() * image.getHeight()) / 160000;
        if (size <= 1) {
            return image;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) (1.0d / Math.sqrt(size)), (float) (1.0d / Math.sqrt(size)));
        return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
    }

    public void loadHtmlWithView(final String html, final View v) {
        // Even a zero delay posts the load, so it runs on a later pass of the message queue rather
        // than inside this call.
        loadHtmlWithViewDelayed(html, v, 0);
    }

    public void loadHtmlWithViewDelayed(final String html, final View v, int milliDelay) {
        // Any earlier header is removed first; the new one spans the full width and wraps its
        // content height.
        removeAllViews();
        if (v != null) {
            addView(v, new ViewGroup.LayoutParams(-1, -2));
        }
        postDelayed(new LoadHtmlTask(v, html), milliDelay);
    }

    public void loadHtml(String html) {
        loadHtmlWithView(html, null);
    }

    class LoadHtmlTask implements Runnable {
        final String html;
        final View view;

        LoadHtmlTask(View view, String str) {
            this.view = view;
            this.html = str;
        }

        public void run() {
            // The header height is read only when the task runs, passed through
            // DeviceInfo.convertDensity and written as a px height on the spacer div; with no
            // header the spacer is 0 tall.
            int contentHeight = this.view == null ? 0 : DeviceInfo.convertDensity(DetailWebView.this.getContext(), this.view.getHeight(), false);
            // Null or empty HTML loads nothing and leaves the current page as it is.
            if (!TextUtils.isEmpty(this.html)) {
                // Strips backslash-escaped target=\"_blank\" attributes and puts a transparent
                // 30px-wide spacer right after the opening <html> tag, so the page text starts
                // below the header view added as a child. Markup without a literal <html> gets no
                // spacer.
                String htmlContent = this.html.replace("target=\\\"_blank\\\"", "").replace("<html>", "<html><div style=\"background:#00000000;width:30px;height:" + contentHeight + "px\" ></div>");
                // Without a WebViewCallback the document loads here under the fixed base URL;
                // otherwise the callback's evaluateScript handles it, and in DetailWebViewClient
                // that performs the same load.
                if (DetailWebView.this.listener == null) {
                    DetailWebView.this.loadDataWithBaseURL("http://www.dealhub.example/", htmlContent, "text/html", "utf-8", null);
                    SensorsDataAutoTrackHelper.loadDataWithBaseURL2(DetailWebView.this, "http://www.dealhub.example/", htmlContent, "text/html", "utf-8", null);
                } else {
                    DetailWebView.this.listener.evaluateScript(htmlContent, DetailWebView.this);
                }
            }
        }
    }
}

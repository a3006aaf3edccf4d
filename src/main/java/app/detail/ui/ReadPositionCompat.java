/*
 * WebView client that takes the scroll offset to restore from its host fragment's arguments. Every
 * other constructor argument is passed unchanged to QrWebViewClient, which does everything else.
 */
package app.detail.ui;

import android.content.Context;

import common.util.DensityUtil;

import com.privinia.core.detail_js.DetailWebView;

import app.filter.FilterEvents;
import app.filter.Transformer;
import app.ui.qr.QrWebViewClient;
import app.webbridge.callback.JsInvokeListener;

public class ReadPositionCompat extends QrWebViewClient {

    public final BaseLongArticleFragment host;

    public ReadPositionCompat(BaseLongArticleFragment host, Transformer transformer, FilterEvents event, Context context, Object object, DetailWebView detailWebView, Object versionStr, JsInvokeListener listener) {
        super(transformer, event, context, object, detailWebView, versionStr, listener);
        this.host = host;
    }

    @Override
    public int getRestoreScrollY() {
        // Looks up the "readPosition" key of host.args through DensityUtil.getInt.
        return DensityUtil.getInt(host.args, "readPosition");
    }
}

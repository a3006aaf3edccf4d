/*
 * Script result receiver that takes each delivered value as a String; the fragment passed to the
 * constructor is not stored.
 */
package app.detail.ui;

import android.webkit.ValueCallback;

public class JsResultReceiver implements ValueCallback {

    public JsResultReceiver(BaseLongArticleFragment fragment) {
    }

    @Override
    public void onReceiveValue(Object o) {
        String value = (String) o;
    }
}

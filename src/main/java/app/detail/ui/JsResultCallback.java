/*
 * WebView ValueCallback that reads the script result it receives as a String; the constructor
 * accepts the fragment but keeps no reference to it.
 */
package app.detail.ui;

import android.webkit.ValueCallback;

public class JsResultCallback implements ValueCallback {

    public JsResultCallback(BaseLongArticleFragment fragment) {
    }

    @Override
    public void onReceiveValue(Object o) {
        String value = (String) o;
    }
}

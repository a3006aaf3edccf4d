/*
 * Sends bottom-bar clicks back to the host product fragment. A click on a TextView whose text
 * matches the buy label scrolls the page script to its compare module. Any other TextView click
 * calls host.onShare(), and clicks on non-TextView views are ignored. The item callbacks do
 * nothing, and onStateChanged only calls the interface default.
 */
package app.product.price;

import android.view.View;
import android.widget.TextView;

import app.common.detail.utilbar.view.bottom.UtilBarListener;

import com.privinia.core.utilebar.widget.SelteLixItemView;

public class DetailBarListener implements UtilBarListener {

    public final ProductDetailFragment host;

    public DetailBarListener(ProductDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onItemShow(SelteLixItemView itemView) {

    }

    @Override
    public void onItemSelected(SelteLixItemView itemView) {

    }

    @Override
    public void onStateChanged(boolean enable, String text) {
        // Calls the interface's default implementation, so overriding this changes nothing.
        UtilBarListener.super.onStateChanged(enable, text);
    }

    @Override
    public void onBarClick(View itemView) {
        if(itemView instanceof TextView){
            // This must be the same literal that ProductDetailFragment.onDetailLoaded passes to
            // setActionText when real-price rows exist. If either string changes alone, clicks
            // fall through to share.
            if(((TextView)itemView).getText().equals("去购买")) {
                // Goes through the static accessor because webView is held by the host's base
                // class.
                ProductDetailFragment.getWebView(host).evaluateJavascript("window.scrollToModule('compare');", null);
            } else {
                host.onShare();
            }
        }
    }

    @Override
    public void onItemLongClick(SelteLixItemView itemView) {

    }
}

/*
 * Process-wide singleton holding a queue of detail web views; getInstance creates it lazily and
 * enqueue appends to it.
 */
package detail.webview.scan;

import com.privinia.core.detail_js.DetailWebView;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class WebViewQueue {
    public final Queue<DetailWebView> queue = new LinkedBlockingQueue<>();
    public static WebViewQueue instance;
    public final static String lock = "";

    /**
     * The null check is repeated inside the synchronized block so that two threads arriving
     * together create only one instance.
     */
    public static WebViewQueue getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new WebViewQueue();
                }
            }
        }
        return instance;
    }

    public void enqueue(DetailWebView webView) {
        try {
            // The LinkedBlockingQueue has no capacity limit, so offer adds every non-null view; a
            // null view throws and is only printed.
            queue.offer(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

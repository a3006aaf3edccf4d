/*
 * Handles order_screenshot by splitting a comma-separated image URL string into a list and opening
 * the share sheet on it. The first image is the current one, and the article title, URL and price
 * come from clientBean. Every other command goes unchanged, with its callback ID, to the fallback
 * JsInvokeListener. handle returns 1 in every case, including a null parameter map.
 */
package g.l.j.s.jsbridge;

import android.app.Activity;

import com.privinia.core.detail_js.DetailWebViewClientBean;

import app.account.UserAccount;
import app.webbridge.callback.JsInvokeListener;
import hybrid.bridge.BridgeMonitor;
import hybrid.bridge.handler.ModuleHandler;

import java.util.Arrays;
import java.util.Map;

/**
 * 订单截图处理器：处理JS桥接的订单截图事件。
 * 支持的action：
 * 1. order_screenshot：订单截图分享，支持多图
 * 未识别的action委托给fallbackHandler处理。
 */
public class OrderScreenshotHandler implements ModuleHandler {
    public JsInvokeListener fallbackHandler;
    public Activity activity;
    public DetailWebViewClientBean clientBean;

    /**
     * The BridgeMonitor argument is accepted but not stored.
     */
    public OrderScreenshotHandler(Activity activity, DetailWebViewClientBean clientBean, BridgeMonitor bridge, JsInvokeListener task) {
        this.activity = activity;
        this.clientBean=clientBean;
        this.fallbackHandler = task;
    }

    @Override
    public int handle(final String moduleId, final String commandId, final Map<String, Object> parameter, String dataColumnId) {

            switch (commandId) {
                case "order_screenshot":
                { if (parameter == null) {
                    return 1;
                }
                // img_urls is turned into text and split on commas: "a.jpg,b.jpg" gives two URLs,
                // with "a.jpg" as the current image.
                String shareImages = String.valueOf(parameter.get("img_urls"));
                String[] mShareImages = {};
                String imgUrl = "";
                try {
                    mShareImages = shareImages.split(",");
                    if (mShareImages.length > 0) {
                        imgUrl = mShareImages[0];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sharing needs both clientBean and its ShareOnLineBean, which supplies the
                // picture title and secondary title.
                if (clientBean != null && clientBean.getShareOnLineBean() != null && mShareImages.length > 0) {
                    UserAccount.share(activity, Arrays.asList(mShareImages), imgUrl, clientBean.getArticle_title(),
                            clientBean.getArticle_url(), clientBean.getArtilce_price(), true, 2, clientBean.getShareOnLineBean().getShare_pic_title(),
                            clientBean.getShareOnLineBean().getShare_title_other());
                }
                break;}
                default: {
                // With no fallback listener, unknown commands are dropped.
                if (fallbackHandler != null) {
                    fallbackHandler.dispatch(commandId, parameter,dataColumnId);
                }
                break;
            }

        }
        return 1;

    }
}

package lib.social.share.base.core.platform.wechat;

import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.android.socialsdk.platforms.wechat.WeChatSocialSDKIntermediateActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Builds WeChat's share request off the main thread (pictures are compressed), to the chat,
 * moments or favourites as the platform says, then hands it to the screen as message 513.
 */
public class ContentShareTask implements Runnable {
    public final WeChatSocialSDKIntermediateActivity activity;
    public final ContentShareBaseBean bean;

    public ContentShareTask(WeChatSocialSDKIntermediateActivity activity, ContentShareBaseBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = activity.buildTransactionId();
        req.message = activity.buildMessage(bean);
        // String.valueOf turns a null platform into "null", which falls to the chat; a switch on a
        // null String would throw.
        switch (String.valueOf(bean.getSharePlatform())) {
            case "wx_timeline":
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case "wx_favorite":
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
            default:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
        }
        // Only the finished request crosses to the screen's thread; 513 is the code its handler
        // expects.
        activity.handler.obtainMessage(513, req).sendToTarget();
    }
}

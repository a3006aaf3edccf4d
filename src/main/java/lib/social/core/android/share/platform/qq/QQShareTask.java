package lib.social.core.android.share.platform.qq;

import android.os.Message;

import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;
import com.privinia.client.android.socialsdk.platforms.qq.QQSocialSDKIntermediateActivity;

/**
 * Builds QQ's share parameters off the main thread (pictures are saved to files), then hands them
 * to the screen as message 513.
 */
public class QQShareTask implements Runnable {
    public final QQSocialSDKIntermediateActivity activity;
    public final ContentShareBaseBean data;

    public QQShareTask(QQSocialSDKIntermediateActivity activity, ContentShareBaseBean data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        // Message.obtain takes a pooled message; once sent, the Looper recycles it after dispatch,
        // so it must not be touched after sendMessage.
        Message message = Message.obtain();
        message.what = 513;
        message.obj = QQSocialSDKIntermediateActivity.getShareBundle(activity, data);
        QQSocialSDKIntermediateActivity.getHandler(activity).sendMessage(message);
    }
}

/*
 * Posted to the UI thread by the manager; it builds the ActivityRouter and the no-animation intent
 * for the intermediate activity there, then hands both to a ShareDataTask on the share thread
 * pool, which fills the intent and starts the activity. Its public fields are read by that task
 * and by its result callback.
 */
package share.sheet;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.privinia.client.android.socialsdk.bean.ContentShareBaseBean;

import activity.result.ActivityRouter;
import share.sheet.listener.ShareCallback;

public class ShareLaunchTask implements Runnable {

    public final SocialFeaturesManager manager;
    public final FragmentActivity activity;
    public final Class target;
    public final ContentShareBaseBean shareBean;
    public final ShareCallback listener;

    public ShareLaunchTask(SocialFeaturesManager manager, FragmentActivity activity, Class<?> target, ContentShareBaseBean shareBean, ShareCallback listener) {
        this.manager = manager;
        this.activity = activity;
        this.target = target;
        this.shareBean = shareBean;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The router is created here on the UI thread, before the pool task that later uses it
        // runs.
        ActivityRouter router = new ActivityRouter(activity);
        Intent intent = new Intent(activity, target);
        //中间页面不使用转场动画
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        //会有 IO 操作，需要异步处理
        ShareThreadPool.getInstance().submit(new ShareDataTask(this, intent, router));
    }
}

/*
 * Runs on the UI thread to open an intermediate authorization activity for one request and to turn
 * its result code into a call on the AuthCallback. It reuses a dispatcher fragment found under a
 * fixed tag in the activity's fragment manager, or adds one without a container, then puts the
 * request bean into the intent and registers a result callback with that fragment. The manager
 * argument of the constructor is not stored.
 */
package share.sheet;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean;
import com.privinia.client.android.socialsdk.bean.SocialAuthResultBean;

import app.sdk.router.result.ActivityResultDispatcherFragment;
import activity.result.ActivityRouter;
import share.sheet.listener.AuthCallback;

public class AuthLaunchTask implements Runnable {

    public final FragmentActivity activity;
    public final Class target;
    public final SocialAuthReqBean authBean;
    public final AuthCallback listener;

    public AuthLaunchTask(SocialFeaturesManager manager, FragmentActivity activity, Class<?> target, SocialAuthReqBean authBean, AuthCallback listener) {
        this.activity = activity;
        this.target = target;
        this.authBean = authBean;
        this.listener = listener;
    }

    @Override
    public void run() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Looking up the tag first means repeated launches in the same activity share one
        // dispatcher fragment instead of adding a new one each time.
        ActivityResultDispatcherFragment fragmentRouter = (ActivityResultDispatcherFragment) fragmentManager.findFragmentByTag("tag_fragment_dispatcher_router");
        if (fragmentRouter == null) {
            fragmentRouter = new ActivityResultDispatcherFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragmentRouter, "tag_fragment_dispatcher_router");
            transaction.commit();
            // Runs the add at once so the fragment is attached before startForResult below uses
            // it; after a plain commit the add would still be pending.
            fragmentManager.executePendingTransactions();
        }
        Intent intent = new Intent(activity, target);
        //中间页面不使用转场动画
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("key_intent_social_bean", authBean);
        AuthCallback listener = this.listener;
        SocialAuthReqBean authBean = this.authBean;
        ActivityRouter.Callback callback = (requestKey, resultCode, data) -> {
            switch (resultCode) {
                case 16711937: { // 授权成功
                    SocialAuthResultBean result = null;
                    if (data != null) {
                        result = (SocialAuthResultBean) data.getParcelableExtra("key_activity_result_data");
                    }
                    // A success result without a parcelable still reaches onSuccess with an empty
                    // bean, so the listener never receives null here.
                    SocialAuthResultBean authResult = result == null ? new SocialAuthResultBean() : result;
                    listener.onSuccess(authBean.getPlatform(), authResult);
                    break;
                }
                case 16711938: // 授权失败
                    listener.onError(authBean.getPlatform());
                    break;
                case 16711939: // 授权取消
                    listener.onCancel(authBean.getPlatform());
                    break;
                // Any result code other than the three handled above is reported as an error, the
                // same as an explicit failure.
                default:
                    listener.onError(authBean.getPlatform());
                    break;
            }
        };
        fragmentRouter.startForResult(intent, new ActivityRouter.ActivityRequest("", callback));
    }
}

package activity.result;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Starts an activity for its result from any thread and hands the result to a callback, through the
 * headless app.sdk.router.result.ActivityResultDispatcherFragment added to the activity (the login
 * flow's one, under the same TAG).
 */
public class ActivityRouter {
    public static final String TAG = "tag_fragment_dispatcher_router";

    public final FragmentActivity activity;

    public ActivityRouter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void startForResult(Intent intent, Callback callback, String requestKey) {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            FragmentManager manager = activity.getSupportFragmentManager();
            app.sdk.router.result.ActivityResultDispatcherFragment fragment = (app.sdk.router.result.ActivityResultDispatcherFragment) manager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new app.sdk.router.result.ActivityResultDispatcherFragment();
                manager.beginTransaction().add(fragment, TAG).commitNow();
            }
            fragment.startForResult(intent, new ActivityRequest(requestKey, callback));
        });
    }

    public interface Callback extends app.sdk.router.result.ActivityRouter.ActivityResultCallback {
        void onActivityResult(String requestKey, int resultCode, Intent data);
    }

    /** One started activity waiting for its result. */
    public static class ActivityRequest extends app.sdk.router.result.ActivityRouter.ActivityResultRequest {
        public ActivityRequest(String requestKey, Callback callback) {
            super(requestKey, callback);
        }
    }
}

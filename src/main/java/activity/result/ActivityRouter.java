package activity.result;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Starts an activity for its result from any thread and hands the result to a callback, through a
 * headless ActivityResultDispatcherFragment added to the activity.
 */
public class ActivityRouter {
    public static final String TAG = "tag_fragment_dispatcher_router";

    public final FragmentActivity activity;

    public ActivityRouter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void startForResult(Intent intent, Callback callback, String requestKey) {
        // Callers may be on any thread. Fragment transactions and starting activities run on the
        // main thread.
        activity.runOnUiThread(() -> {
            // A finishing or destroyed activity can't take a fragment, so the request is dropped
            // and its callback never runs.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            FragmentManager manager = activity.getSupportFragmentManager();
            // The tag lookup reuses one dispatcher per activity, so requests still waiting keep
            // their entries.
            ActivityResultDispatcherFragment fragment = (ActivityResultDispatcherFragment) manager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new ActivityResultDispatcherFragment();
                // commitNow attaches the fragment before startForResult runs below. A plain commit
                // is deferred, and the fragment would not yet be attached to start an activity.
                manager.beginTransaction().add(fragment, TAG).commitNow();
            }
            fragment.startForResult(intent, new ActivityRequest(requestKey, callback));
        });
    }

    public interface Callback {
        void onActivityResult(String requestKey, int resultCode, Intent data);
    }

    /** One started activity waiting for its result. */
    public static class ActivityRequest {
        public final String requestKey;
        public final Callback callback;

        public ActivityRequest(String requestKey, Callback callback) {
            this.requestKey = requestKey;
            this.callback = callback;
        }
    }
}

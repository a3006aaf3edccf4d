package app.sdk.router.result;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Starting a screen for its result and getting the result back in a callback instead of the
 * caller's onActivityResult (ActivityResultDispatcherFragment does the dispatching).
 */
public class ActivityRouter {
    /** The activity's dispatcher fragment (one per activity, tag "tag_fragment_dispatcher_router"). */
    public final ActivityResultDispatcherFragment dispatcher;

    /**
     * Every router built on one activity shares that activity's single dispatcher, so they share
     * its request table and code counter.
     */
    public ActivityRouter(androidx.fragment.app.FragmentActivity activity) {
        androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
        // The tag is reserved for the dispatcher: another fragment under it makes this cast fail.
        ActivityResultDispatcherFragment fragment = (ActivityResultDispatcherFragment) manager.findFragmentByTag("tag_fragment_dispatcher_router");
        if (fragment == null) {
            fragment = new ActivityResultDispatcherFragment();
            // commitNow attaches the fragment at once, so it can start screens right away and the
            // next lookup finds it; this throws once the activity's state is saved.
            manager.beginTransaction().add(fragment, "tag_fragment_dispatcher_router").commitNow();
        }
        dispatcher = fragment;
    }

    /**
     * The callback gets the request's key back, not the request code.
     */
    public interface ActivityResultCallback {
        void onActivityResult(@NonNull String requestKey, int resultCode, @Nullable Intent data);
    }

    /** One request: a key the callback receives back, and the callback. */
    public static class ActivityResultRequest {
        /**
         * Lets one callback tell its requests apart.
         */
        public final String requestKey;
        public final ActivityResultCallback callback;

        public ActivityResultRequest(String requestKey, ActivityResultCallback callback) {
            this.requestKey = requestKey;
            this.callback = callback;
        }
    }
}

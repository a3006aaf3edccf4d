package app.sdk.router.result;

import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A view-less fragment added to the calling activity: it starts screens for their result, each under
 * its own request code, and hands each result to the callback of its request.
 */
public class ActivityResultDispatcherFragment extends Fragment {
    public final SparseArray<ActivityRouter.ActivityResultRequest> requests = new SparseArray<>();
    public int nextRequestCode = 1;

    public ActivityResultDispatcherFragment() {
        // Kept over a rotation, so a result that comes back after it still finds its request
        setRetainInstance(true);
    }

    public void startForResult(Intent intent, ActivityRouter.ActivityResultRequest request) {
        int requestCode = nextRequestCode++ & 0xffff;
        requests.put(requestCode, request);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityRouter.ActivityResultRequest request = requests.get(requestCode);
        if (request != null) {
            requests.remove(requestCode);
            if (request.callback != null) {
                request.callback.onActivityResult(request.requestKey, resultCode, data);
            }
        }
    }
}

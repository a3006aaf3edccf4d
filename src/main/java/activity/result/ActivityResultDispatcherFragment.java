package activity.result;

import android.content.Intent;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

/**
 * Headless fragment that starts activities for their results and hands each result to the
 * request that started it.
 */
public class ActivityResultDispatcherFragment extends Fragment {
    public final SparseArray<ActivityRouter.ActivityRequest> requests = new SparseArray<>();
    public int nextCode = 1;

    public ActivityResultDispatcherFragment() {
        // Kept over a rotation, so a result that comes back after it still finds its request
        setRetainInstance(true);
    }

    public void startForResult(Intent intent, ActivityRouter.ActivityRequest request) {
        int code = nextCode++ & 0xffff;
        requests.put(code, request);
        startActivityForResult(intent, code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityRouter.ActivityRequest request = requests.get(requestCode);
        if (request != null) {
            requests.remove(requestCode);
            request.callback.onActivityResult(request.requestKey, resultCode, data);
        }
    }
}

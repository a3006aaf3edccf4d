/*
 * FlutterBoost delegate that opens Flutter pages in a FlutterBoostActivity started from the
 * current activity. pushFlutterRoute builds one intent for each push. The intent reuses the cached
 * default engine and keeps that engine alive when the activity finishes. It also uses an opaque
 * background and tags the launch with a random unique id.
 */
package app.flutter.bridge;

import android.app.Activity;
import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.util.HashMap;
import java.util.UUID;

public final class FlutterBoostRouter implements FlutterBoostDelegate {

    @Override
    public void pushNativeRoute(String title, HashMap<String, String> hashMap) {

    }

    @Override
    public void pushFlutterRoute(String title, String url, HashMap<String, String> hashMap) {
        String constantValue = FlutterBoost.ENGINE_ID;
        String backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque.name();
        // currentActivity() supplies both the intent's context and the starter, so it must be
        // non-null whenever a route is pushed.
        Activity activity = FlutterBoost.instance().currentActivity();

        // Setting destroy_engine_with_activity to false keeps the shared cached engine running
        // after this page closes. A fresh UUID on each call gives every pushed page its own
        // unique_id, even for the same route.
        Intent intent = new Intent(activity, FlutterBoostActivity.class)
                .putExtra("cached_engine_id", "flutter_boost_default_engine")
                .putExtra("destroy_engine_with_activity", false)
                .putExtra("background_mode", backgroundMode)
                .putExtra("url", title)
                .putExtra("url_param", hashMap)
                .putExtra("unique_id", UUID.randomUUID().toString());
        FlutterBoost.instance().currentActivity().startActivity(intent);
    }
}

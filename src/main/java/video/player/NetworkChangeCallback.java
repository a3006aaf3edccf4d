/*
 * A network callback that warns the user through an app-wide alert when the network's capabilities
 * change to a validated connection that is not Wi-Fi.
 */
package video.player;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.view.video.SuperPlayerView;

import share.sheet.ui.AlertHelper;
import app.base.App;

public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public NetworkChangeCallback(SuperPlayerView playerView) {
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Validated network that is not Wi-Fi: warn about mobile data use
        if (networkCapabilities.hasCapability(16) && !networkCapabilities.hasTransport(1)) {
            Application application = App.instance;
            // The alert uses the application instance, not an activity. It runs on every matching
            // capabilities callback, so the warning can repeat for the same network.
            AlertHelper.show(application, application.getResources().getString(R.string.video_net_mobile_work), 14.0f);
        }
    }
}

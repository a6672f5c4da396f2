/*
 * Reads the active network from a ConnectivityManager into a NetworkState holding four flags:
 * connected, has capability 16, metered and not roaming.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public abstract class NetworkStateReader {
    public static final String TAG = WorkLogger.tagWithPrefix("NetworkStateTracker");

    public static final NetworkState readNetworkState(ConnectivityManager manager) {
        boolean bl;
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null) {
            bl = networkInfo.isConnected();
        } else {
            // With no active network info the state counts as not connected.
            bl = false;
        }
        boolean bl2;
        try {
            NetworkCapabilities capabilities = NetworkUtils.getNetworkCapabilities(manager, ActiveNetworkHelper.getActiveNetwork(manager));
            bl2 = false;
            if (capabilities != null) {
                // If the capabilities are null, the flag stays false.
                bl2 = NetworkUtils.hasCapability(capabilities, 16);
            }
        }
        catch (SecurityException securityException) {
            WorkLogger.get().e(TAG, "Unable to validate active network", securityException);
            // When permission to query capabilities is missing, the error is logged and the flag
            // falls back to false.
            bl2 = false;
        }
        boolean bl3 = manager.isActiveNetworkMetered();
        // The not-roaming flag is false when there is no active network info.
        boolean bl4 = networkInfo != null && !networkInfo.isRoaming();
        return new NetworkState(bl, bl2, bl3, bl4);
    }
}

/*
 * Turns a JSON object with a "network" name and an "ad_units" array into a NetworkConfig.
 * createNetworkConfig resolves a descriptor, from the registry cache or from an asset named after
 * the network, and reflectively builds the descriptor's class with the JSON map. loadNetworkConfig
 * then adds one mediation map per ad unit whose format is recognized. Failures are logged and
 * yield null instead of propagating.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import io.bidmachine.AdFormat;
import io.bidmachine.NetworkConfig;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NetworkConfigLoader {
    /**
     * Structural keys, removed from each map before it is handed on, so only network-specific
     * parameters remain.
     */
    public static final String[] REQUIRED_KEYS = {"network", "format", "ad_units"};

    public static NetworkConfig loadNetworkConfig(Context context, JSONObject jSONObject) {
        // A null JSON object is not rejected here; it throws inside the try and is caught, also
        // returning null.
        if (context == null) {
            return null;
        }
        // Declared outside the try so the catch can log the network name; it stays null if reading
        // "network" failed.
        String str = null;
        try {
            str = jSONObject.getString("network");
            NetworkConfig networkConfig = createNetworkConfig(context, str, MainThreadExecutor.toMap(jSONObject));
            if (networkConfig == null) {
                return null;
            }
            JSONArray jSONArray = jSONObject.getJSONArray("ad_units");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                AdFormat byRemoteName = AdFormat.byRemoteName(jSONObject2.getString("format"));
                // An unknown format is logged and that unit skipped, while the remaining units are
                // still processed.
                if (byRemoteName == null) {
                    SdkLog.debug(new NetworkMessage(str, 11));
                    continue;
                }
                HashMap map = MainThreadExecutor.toMap(jSONObject2);
                try {
                    for (String key : REQUIRED_KEYS) {
                        map.remove(key);
                    }
                } catch (Exception unused) {
                }
                networkConfig.withMediationConfig(byRemoteName, map);
            }
            SdkLog.debug(new ConfigMessage(networkConfig, 19));
            return networkConfig;
        } catch (Throwable th) {
            SdkLog.debug(new NetworkMessage(str, 12));
            SdkLog.error(th);
            return null;
        }
    }

    public static NetworkConfig createNetworkConfig(Context context, String str, Map map) {
        NetworkDescriptor descriptor;
        ConcurrentHashMap concurrentHashMap = NetworkRegistry.CACHE;
        // A cached descriptor is used as is. Otherwise the asset "x.bmnetwork" is read for network
        // "x", and that result is not added to CACHE here.
        if (concurrentHashMap.containsKey(str)) {
            descriptor = (NetworkDescriptor) concurrentHashMap.get(str);
        } else {
            try {
                AssetManager assets = context.getAssets();
                descriptor = assets != null ? NetworkRegistry.loadFromAssets(assets, str + ".bmnetwork") : null;
            } catch (Exception unused) {
                descriptor = null;
            }
        }
        if (descriptor == null) {
            return null;
        }
        try {
            // The descriptor's class needs a public constructor taking a Map. The constructor is
            // looked up before the keys are stripped, and a null map is passed through as null.
            Constructor<?> constructor = Class.forName(descriptor.className).getConstructor(Map.class);
            if (map != null) {
                try {
                    for (String key : REQUIRED_KEYS) {
                        map.remove(key);
                    }
                } catch (Exception unused) {
                }
            }
            return (NetworkConfig) constructor.newInstance(map);
        } catch (Throwable th) {
            SdkLog.debug(new NetworkMessage(str, 13));
            SdkLog.error(th);
            return null;
        }
    }
}

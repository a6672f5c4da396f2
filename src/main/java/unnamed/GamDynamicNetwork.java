/*
 * Sets up an ad network from a waterfall context. A process-wide cache shares one NetworkHolder
 * among all instances with the same network id, and the constructor creates one AdapterLoader per
 * recognised ad format. load starts a format's loader only for the caller that claims it first,
 * and later calls can only request a reload. handleLoadFailure marks whether an error is retryable
 * before passing the failure on to the listener.
 */
package unnamed;

import android.content.Context;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GamDynamicNetwork implements DynamicNetwork {
    /**
     * Maps each network id to its NetworkHolder. It is read and written only while holding
     * cacheLock.
     */
    public static final HashMap adapterCache;
    public static final Object cacheLock;
    public final EnumMap adaptersByFormat;
    public final NetworkCallback callback;
    public final TaggedLogger logger;
    public final NetworkHolder networkHolder;
    public final AtomicBoolean started;

    static {
        adapterCache = new HashMap();
        cacheLock = new Object();
    }

    public GamDynamicNetwork(Context context, NetworkConfig networkConfig, Waterfall.Context waterfallContext, NetworkCallback networkCallback) {
        String networkId = networkConfig.networkId;
        HashMap cache = adapterCache;
        NetworkHolder networkHolder;
        synchronized (cacheLock) {
            networkHolder = (NetworkHolder) cache.get(networkId);
        }
        // The second lookup inside the lock stops two threads that both missed from creating
        // separate holders for the same id.
        if (networkHolder == null) {
            synchronized (cacheLock) {
                networkHolder = (NetworkHolder) cache.get(networkId);
                if (networkHolder == null) {
                    networkHolder = new NetworkHolder(networkId);
                    cache.put(networkId, networkHolder);
                }
            }
        }
        this.logger = new TaggedLogger("GAMDynamicNetwork");
        this.started = new AtomicBoolean(false);
        this.callback = networkCallback;
        this.networkHolder = networkHolder;
        this.adaptersByFormat = new EnumMap(AdsFormat.class);
        EventConfig eventConfig = new EventConfig(waterfallContext.getEventConfig());
        EventSink eventSink = new EventSink();
        for (Waterfall.Configuration configuration : waterfallContext.getConfigurationsList()) {
            AdsFormat format = AdsFormat.byRemoteName(configuration.getFormat());
            // Formats with an unrecognised remote name are skipped, and a repeated format replaces
            // the earlier loader in the map.
            if (format == null) continue;
            AdapterLoader adapterLoader = new AdapterLoader(context, networkConfig, format, configuration, networkCallback, this, this.networkHolder, eventConfig, eventSink);
            this.adaptersByFormat.put(format, adapterLoader);
        }
    }

    public static final void handleLoadFailure(LoadListener loadListener, ErrorInfo errorInfo, AdLoadError adLoadError) {
        if (errorInfo != null) {
            int n = errorInfo.code;
            // A code of zero is never retryable. Any other code is retryable when ordinalOf
            // returns 4 or more for it.
            errorInfo.setRetryable(n != 0 && EnumOrdinalHelper.ordinalOf(n) >= 4);
        }
        loadListener.adListener.onAdLoadFailed(adLoadError);
    }

    @Override
    public final boolean load(AdsFormat adsFormat, boolean bl) {
        AdapterLoader loader = (AdapterLoader) this.adaptersByFormat.get(adsFormat);
        // Returns false only when no loader exists for the format.
        if (loader == null) {
            return false;
        }
        AtomicBoolean loadingFlag = loader.loadingFlag;
        // Only the caller that flips claimed from false to true starts loading. Other callers
        // return true, and if bl is set while no load is running they also set reloadFlag.
        if (!loader.claimed.compareAndSet(false, true)) {
            if (bl && !loadingFlag.get()) {
                loader.reloadFlag.set(true);
            }
            return true;
        }
        loadingFlag.set(true);
        // The attempt counter is reset before start so that each new claim counts attempts from
        // zero.
        loader.attemptCount.set(0);
        loader.start();
        return true;
    }
}

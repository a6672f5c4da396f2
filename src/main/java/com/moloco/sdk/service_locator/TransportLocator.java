/*
 * Holds transport-side values lazily: settings through ServiceFactory, and the request store,
 * request worker and transport through LocatorServiceFactory selectors 0, 1 and 2.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.publisher.ServiceFactory;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

import unnamed.Settings;
import unnamed.SynchronizedLazy;

public abstract class TransportLocator {

    /**
     * ServiceFactory has no case 29, so this holder uses its default branch, which needs the
     * storage and network holders.
     */
    public static final SynchronizedLazy settings = new SynchronizedLazy(new ServiceFactory(29));

    public static final SynchronizedLazy requestStore = new SynchronizedLazy(new LocatorServiceFactory(0));
    public static final SynchronizedLazy requestWorker = new SynchronizedLazy(new LocatorServiceFactory(1));

    public static final SynchronizedLazy transport = new SynchronizedLazy(new LocatorServiceFactory(2));

    public static Settings getSettings() {
        return (Settings) settings.getValue();
    }

    public static PersistentTransport getTransport() {
        return (PersistentTransport) transport.getValue();
    }
}

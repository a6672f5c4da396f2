/*
 * Holds seven context-backed services lazily, ServiceFactory ids 12 to 18 in declaration order.
 * Storage and network are the most widely used. The settings build in the factory's default branch
 * reads their info, and SdkInitializer (id 20) takes both through the typed getters below.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.NetworkService;
import com.moloco.sdk.internal.services.StorageService;
import com.moloco.sdk.publisher.ServiceFactory;

import unnamed.SynchronizedLazy;

public abstract class SdkServicesLocator {

    public static final SynchronizedLazy storage = new SynchronizedLazy(new ServiceFactory(12));

    public static final SynchronizedLazy network = new SynchronizedLazy(new ServiceFactory(13));
    public static final SynchronizedLazy systemInfo = new SynchronizedLazy(new ServiceFactory(14));

    public static final SynchronizedLazy appInfo = new SynchronizedLazy(new ServiceFactory(15));
    public static final SynchronizedLazy localConfig = new SynchronizedLazy(new ServiceFactory(16));

    public static final SynchronizedLazy deviceState = new SynchronizedLazy(new ServiceFactory(17));

    public static final SynchronizedLazy environment = new SynchronizedLazy(new ServiceFactory(18));

    public static StorageService getStorage() {
        // The cast relies on id 12 building a StorageService.
        return (StorageService) storage.getValue();
    }

    public static NetworkService getNetwork() {
        // The cast relies on id 13 building a NetworkService.
        return (NetworkService) network.getValue();
    }
}

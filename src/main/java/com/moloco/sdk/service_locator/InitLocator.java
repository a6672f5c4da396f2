/*
 * Holds init state: a volatile SdkInstance slot whose writes become visible to other threads, a
 * singleton INSTANCE, and lazy holders for ServiceFactory ids 19, 20 and 21. The manager (21)
 * depends on the initializer (20).
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.SdkInstance;
import com.moloco.sdk.publisher.ServiceFactory;

import unnamed.SynchronizedLazy;

public final class InitLocator {
    public static volatile SdkInstance sdkInstance;
    public static final InitLocator INSTANCE = new InitLocator();

    public static final SynchronizedLazy initRequestService = new SynchronizedLazy(new ServiceFactory(19));

    public static final SynchronizedLazy initializer = new SynchronizedLazy(new ServiceFactory(20));
    public static final SynchronizedLazy initManager = new SynchronizedLazy(new ServiceFactory(21));
}

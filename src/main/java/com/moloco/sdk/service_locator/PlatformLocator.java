/*
 * Holds one platform service, built lazily by LocatorServiceFactory with selector 3.
 */
package com.moloco.sdk.service_locator;

import unnamed.SynchronizedLazy;

public abstract class PlatformLocator {

    public static final SynchronizedLazy platformService = new SynchronizedLazy(new LocatorServiceFactory(3));
}

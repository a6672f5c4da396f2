/*
 * Holds the crash reporter lazily; ServiceFactory id 11 builds it with one default crash filter.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.publisher.ServiceFactory;

import unnamed.SynchronizedLazy;

public abstract class CrashLocator {

    public static final SynchronizedLazy crashReporter = new SynchronizedLazy(new ServiceFactory(11));
}

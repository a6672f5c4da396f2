/*
 * Holds the config service lazily; ServiceFactory id 10 builds it as a DefaultConfigService.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.publisher.ServiceFactory;

import unnamed.SynchronizedLazy;

public abstract class ConfigLocator {

    public static final SynchronizedLazy config = new SynchronizedLazy(new ServiceFactory(10));
}

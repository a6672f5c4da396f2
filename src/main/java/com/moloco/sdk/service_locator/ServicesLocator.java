/*
 * Holds the analytics, events, lifecycle, error reporter and ilrd services lazily, ServiceFactory
 * ids 5 to 9. Lifecycle (7) needs events (6), which needs analytics (5). The error reporter (8)
 * needs config, device info and the transport service.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.error.ErrorReporter;
import com.moloco.sdk.internal.services.LifecycleService;
import com.moloco.sdk.publisher.ServiceFactory;

import unnamed.SynchronizedLazy;

public abstract class ServicesLocator {

    public static final SynchronizedLazy analytics = new SynchronizedLazy(new ServiceFactory(5));

    public static final SynchronizedLazy events = new SynchronizedLazy(new ServiceFactory(6));
    public static final SynchronizedLazy lifecycle = new SynchronizedLazy(new ServiceFactory(7));

    public static final SynchronizedLazy errorReporter = new SynchronizedLazy(new ServiceFactory(8));
    public static final SynchronizedLazy ilrd = new SynchronizedLazy(new ServiceFactory(9));

    public static LifecycleService getLifecycle() {
        return (LifecycleService) lifecycle.getValue();
    }

    public static ErrorReporter getError() {
        // Used by ServiceFactory id 23 and by RendererLocator, so media code and renderers share
        // one ErrorReporter.
        return (ErrorReporter) errorReporter.getValue();
    }
}

/*
 * Base for renderer errors. It holds a message and critical, reported and retryable flags, all
 * fixed at construction, plus one static cache field shared by every subclass.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

import com.moloco.sdk.service_locator.ServiceInitializer;

import unnamed.SynchronizedLazy;

public abstract class RendererError {
    public static final SynchronizedLazy cache = new SynchronizedLazy(new ServiceInitializer(10));
    public final String message;
    public final boolean critical;
    public final boolean reported;
    public final boolean retryable;

    /**
     * The argument order, with critical before message, differs from the field order, so check it
     * at call sites.
     */
    public RendererError(boolean critical, String message, boolean reported, boolean retryable) {
        this.message = message;
        this.critical = critical;
        this.reported = reported;
        this.retryable = retryable;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isRetryable() {
        return this.retryable;
    }
}

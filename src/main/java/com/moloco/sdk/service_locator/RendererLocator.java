/*
 * Holds the app context service (ServiceFactory id 4) lazily and builds renderers on demand.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.error.ErrorReporter;
import com.moloco.sdk.publisher.ServiceFactory;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaRepository;

import unnamed.SynchronizedLazy;

public abstract class RendererLocator {

    public static final SynchronizedLazy appContextService = new SynchronizedLazy(new ServiceFactory(4));

    public static AdRenderer createRenderer() {
        // Each call returns a new AdRenderer, but the media repository (id 23) and error reporter
        // (id 8) come from shared holders, so every renderer uses the same ones.
        MediaRepository mediaRepository = (MediaRepository) MediaLocator.mediaRepository.getValue();
        ErrorReporter errorService = ServicesLocator.getError();
        return new AdRenderer(mediaRepository, errorService);
    }
}

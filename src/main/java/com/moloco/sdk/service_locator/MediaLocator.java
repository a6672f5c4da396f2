/*
 * Holds media config (id 22) and the media repository (id 23) lazily. The repository build reads
 * the config through getMedia, so first use of the repository also uses the config holder.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.publisher.ServiceFactory;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig;

import unnamed.SynchronizedLazy;

public abstract class MediaLocator {

    public static final SynchronizedLazy mediaConfig = new SynchronizedLazy(new ServiceFactory(22));

    public static final SynchronizedLazy mediaRepository = new SynchronizedLazy(new ServiceFactory(23));

    public static MediaConfig getMedia() {
        return (MediaConfig) mediaConfig.getValue();
    }
}

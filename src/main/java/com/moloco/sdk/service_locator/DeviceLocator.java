/*
 * Groups lazily built device-side holders for ServiceFactory ids 24 to 28, in the order device
 * info, proto, Android context, runtime and activity manager. createSdkInfo does not use a holder.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.DeviceInfoService;
import com.moloco.sdk.publisher.ServiceFactory;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.SdkInfoProvider;

import unnamed.SynchronizedLazy;

public abstract class DeviceLocator {

    public static final SynchronizedLazy deviceInfo = new SynchronizedLazy(new ServiceFactory(24));

    public static final SynchronizedLazy proto = new SynchronizedLazy(new ServiceFactory(25));
    public static final SynchronizedLazy androidContext = new SynchronizedLazy(new ServiceFactory(26));

    public static final SynchronizedLazy sdkRuntime = new SynchronizedLazy(new ServiceFactory(27));
    public static final SynchronizedLazy activityManager = new SynchronizedLazy(new ServiceFactory(28));

    public static SdkInfoProvider createSdkInfo() {
        // Nothing is cached here: each call builds a new provider over the context that the
        // ServiceFactory branches also use.
        return new SdkInfoProvider(io.sentry.config.a.d(null));
    }

    public static DeviceInfoService getDeviceInfo() {
        // Used by ServiceFactory ids 6, 8 and 11, so those services share one DeviceInfoService.
        return (DeviceInfoService) deviceInfo.getValue();
    }
}

/*
 * Maps an integer id to one construction branch that returns a service or value; the locators wrap
 * these factories in SynchronizedLazy holders, so a branch runs when its holder's value is first
 * needed. Branches take their dependencies from other locators' holders, so building one service
 * can pull in others: lifecycle (7) needs events (6), which needs analytics (5), which needs
 * transport and event sources. Ids 0 to 3 call static create methods on the publisher entry class;
 * 4 to 28 are handled inline, and every other id falls to the default branch.
 */
package com.moloco.sdk.publisher;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.moloco.sdk.acm.recorder.DefaultRecorder;
import com.moloco.sdk.internal.SdkRuntime;
import com.moloco.sdk.internal.error.ErrorReporter;
import com.moloco.sdk.internal.error.crash.CrashReporter;
import com.moloco.sdk.internal.error.crash.filters.DefaultCrashFilter;
import com.moloco.sdk.internal.http.HttpClientSetup;
import com.moloco.sdk.internal.ilrd.IlrdService;
import com.moloco.sdk.internal.services.AndroidContextService;
import com.moloco.sdk.internal.services.AppContextService;
import com.moloco.sdk.internal.services.AppInfoService;
import com.moloco.sdk.internal.services.DeviceInfoService;
import com.moloco.sdk.internal.services.DeviceStateService;
import com.moloco.sdk.internal.services.EnvironmentService;
import com.moloco.sdk.internal.services.EventService;
import com.moloco.sdk.internal.services.LifecycleService;
import com.moloco.sdk.internal.services.LocalConfigService;
import com.moloco.sdk.internal.services.NetworkInfo;
import com.moloco.sdk.internal.services.NetworkService;
import com.moloco.sdk.internal.services.StorageInfo;
import com.moloco.sdk.internal.services.StorageService;
import com.moloco.sdk.internal.services.SystemInfoService;
import com.moloco.sdk.internal.services.analytics.AnalyticsService;
import com.moloco.sdk.internal.services.config.ConfigService;
import com.moloco.sdk.internal.services.config.DefaultConfigService;
import com.moloco.sdk.internal.services.events.EventProcessor;
import com.moloco.sdk.internal.services.events.EventSource;
import com.moloco.sdk.internal.services.init.InitCache;
import com.moloco.sdk.internal.services.init.InitManager;
import com.moloco.sdk.internal.services.init.InitRequestService;
import com.moloco.sdk.internal.services.init.SdkInitializer;
import com.moloco.sdk.internal.services.proto.ProtoService;
import com.moloco.sdk.internal.services.usertracker.UserTracker;
import com.moloco.sdk.service_locator.ConfigLocator;
import com.moloco.sdk.service_locator.DeviceLocator;
import com.moloco.sdk.service_locator.EventLocator;
import com.moloco.sdk.service_locator.InitLocator;
import com.moloco.sdk.service_locator.MediaLocator;
import com.moloco.sdk.service_locator.SdkServicesLocator;
import com.moloco.sdk.service_locator.ServicesLocator;
import com.moloco.sdk.service_locator.TransportLocator;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaCacheProvider;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfigDefaults;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaDownloader;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaFetcher;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaRepository;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportProvider;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportService;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import unnamed.ArraysKt;
import unnamed.CoroutineDispatcher;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineScope;
import unnamed.DispatcherSource;
import unnamed.DoubleCheck;
import unnamed.Lifecycle;
import unnamed.RequestRunner;
import unnamed.Settings;
import unnamed.SupervisorJobs;

/**
 * Creates the lazily provided SDK services; {@code id} selects which one is built.
 */
public final class ServiceFactory implements Function0 {

    /**
     * Selects the switch branch in invoke; 0 to 28 have their own cases, and any other value, such
     * as the 29 used by TransportLocator.settings, takes the default branch.
     */
    public final int id;

    public ServiceFactory(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return Moloco.createSdkService();
            case 1:
                return Moloco.createAdService();
            case 2:
                return Moloco.createTrackingService();
            case 3:
                return Moloco.createMediationService();
            case 4:
                // Every context-backed branch (4, 9, 12 to 18, 21, 23, 26, 28) gets its Context
                // from this same call with a null argument.
                Context appContext = io.sentry.config.a.d(null);
                return new AppContextService(appContext);
            case 5:
                // Transport comes from TransportLocator's holder, which is built by
                // LocatorServiceFactory with selector 2.
                PersistentTransport transport = TransportLocator.getTransport();
                EventProcessor eventProcessor = EventLocator.getEventProcessor();
                EventSource eventSource = (EventSource) EventLocator.eventSource.getValue();
                return new AnalyticsService(transport, eventProcessor, eventSource);
            case 6:
                // Events wraps the analytics holder (id 5) and device info (id 24) rather than
                // building its own copies.
                AnalyticsService analytics = (AnalyticsService) ServicesLocator.analytics.getValue();
                DeviceInfoService deviceInfoService = DeviceLocator.getDeviceInfo();
                return new EventService(analytics, deviceInfoService);
            case 7:
                Lifecycle lifecycle = ProcessLifecycleOwner.j.g;
                EventService eventService = (EventService) ServicesLocator.events.getValue();
                // The events service comes through the ServicesLocator.events holder, so lifecycle
                // tracking and any other caller use the same instance.
                return new LifecycleService(lifecycle, eventService);
            case 8:
                // The config holder is built by id 10 as a DefaultConfigService; id 22 reads the
                // same holder under that concrete type.
                ConfigService configService = (ConfigService) ConfigLocator.config.getValue();
                DeviceInfoService deviceInfoService2 = DeviceLocator.getDeviceInfo();
                PersistentTransportService transport2 = (PersistentTransportService) PersistentTransportProvider.service.getValue();
                // The error sender takes device info and the persistent transport service; case 11
                // builds a separate sender from the same two inputs.
                com.appodeal.consent.ump.b errorSender = new com.appodeal.consent.ump.b(deviceInfoService2, transport2);
                return new ErrorReporter(configService, errorSender);
            case 9:
                Context appContext2 = io.sentry.config.a.d(null);
                return new IlrdService(appContext2);
            case 10:
                return new DefaultConfigService();
            case 11:
                // The crash path gets a one-element filter list holding only DefaultCrashFilter,
                // its own sender and a recorder built with null. All three go into one more
                // instance of the same class, which CrashReporter wraps.
                List filters = ArraysKt.listOf(new DefaultCrashFilter());
                DeviceInfoService deviceInfoService3 = DeviceLocator.getDeviceInfo();
                PersistentTransportService transport3 = (PersistentTransportService) PersistentTransportProvider.service.getValue();
                com.appodeal.consent.ump.b crashSender = new com.appodeal.consent.ump.b(deviceInfoService3, transport3);
                DefaultRecorder recorder = new DefaultRecorder(null);
                return new CrashReporter(new com.appodeal.consent.ump.b(filters, crashSender, recorder));
            case 12:
                // Ids 12 to 18 each build one context-backed service with a single constructor
                // argument; SdkServicesLocator declares them in the same order.
                Context appContext3 = io.sentry.config.a.d(null);
                return new StorageService(appContext3);
            case 13:
                Context appContext4 = io.sentry.config.a.d(null);
                return new NetworkService(appContext4);
            case 14:
                Context appContext5 = io.sentry.config.a.d(null);
                return new SystemInfoService(appContext5);
            case 15:
                Context appContext6 = io.sentry.config.a.d(null);
                return new AppInfoService(appContext6);
            case 16:
                Context appContext7 = io.sentry.config.a.d(null);
                return new LocalConfigService(appContext7);
            case 17:
                Context appContext8 = io.sentry.config.a.d(null);
                return new DeviceStateService(appContext8);
            case 18:
                Context appContext9 = io.sentry.config.a.d(null);
                return new EnvironmentService(appContext9);
            case 19:
                PersistentTransportService transport4 = (PersistentTransportService) PersistentTransportProvider.service.getValue();
                // Init requests use the same persistent transport service holder as the error and
                // crash senders.
                return new InitRequestService(transport4);
            case 20:
                // Storage (12) and network (13) are fetched before settings (29). The settings
                // branch reads their info, so by then those holders already have values.
                NetworkService network = SdkServicesLocator.getNetwork();
                StorageService storage = SdkServicesLocator.getStorage();
                UserTracker tracker = (UserTracker) EventLocator.userTracker.getValue();
                Settings settings = TransportLocator.getSettings();
                return new SdkInitializer(network, storage, tracker, settings);
            case 21:
                SdkInitializer initializer = (SdkInitializer) InitLocator.initializer.getValue();
                // Mode 0 is Context.MODE_PRIVATE, so the cache file is readable only by this app.
                SharedPreferences sharedPrefs = io.sentry.config.a.d(null).getSharedPreferences("moloco_sdk_init_cache", 0);
                CoroutineDispatcher dispatcher = CoroutineDispatchers.io;
                CoroutineContext context = DispatcherSource.context;
                // The cache and the manager's scope share DispatcherSource.context. The scope adds
                // the result of SupervisorJobs.create() to it, and each run of this branch makes a
                // new one.
                InitCache cache = new InitCache(sharedPrefs, context);
                CoroutineScope scope = RequestRunner.createScope(context.plus(SupervisorJobs.create()));
                return new InitManager(initializer, cache, scope);
            case 22:
                // Media config is read from the config service by class, with
                // MediaConfigDefaults.defaultConfig passed as the default argument; this chains 22
                // to 10.
                return (MediaConfig) ((DefaultConfigService) ConfigLocator.config.getValue()).getConfig(MediaConfig.class, MediaConfigDefaults.defaultConfig);
            case 23:
                // The media repository draws on media config (22), local config (16), the error
                // reporter (8) and settings (29). The downloader and the fetcher are built from
                // those holders. The cache provider gets the context with false as its second
                // argument.
                MediaConfig mediaConfig = MediaLocator.getMedia();
                LocalConfigService localConfigService = (LocalConfigService) SdkServicesLocator.localConfig.getValue();
                ErrorReporter errorReporter = ServicesLocator.getError();
                Settings settings2 = TransportLocator.getSettings();
                MediaDownloader mediaDownloader = new MediaDownloader(mediaConfig, localConfigService, errorReporter, settings2);
                MediaConfig mediaConfig2 = MediaLocator.getMedia();
                LocalConfigService localConfigService2 = (LocalConfigService) SdkServicesLocator.localConfig.getValue();
                ErrorReporter errorReporter2 = ServicesLocator.getError();
                Settings settings3 = TransportLocator.getSettings();
                MediaFetcher mediaFetcher = new MediaFetcher(localConfigService2, errorReporter2, settings3);
                Context appContext10 = io.sentry.config.a.d(null);
                MediaCacheProvider mediaCacheProvider = new MediaCacheProvider(appContext10, false);
                return new MediaRepository(mediaConfig2, mediaFetcher, mediaDownloader, mediaCacheProvider);
            case 24:
                // Ids 24 to 28 match DeviceLocator's holders in declaration order.
                return new DeviceInfoService();
            case 25:
                return new ProtoService();
            case 26:
                Context appContext11 = io.sentry.config.a.d(null);
                return new AndroidContextService(appContext11);
            case 27:
                return new SdkRuntime();
            case 28:
                // "activity" is the value of Context.ACTIVITY_SERVICE, which is why the result can
                // be cast to ActivityManager.
                Object systemService = io.sentry.config.a.d(null).getSystemService("activity");
                return (ActivityManager) systemService;
            default:
                // Reached by 29 and by any id not matched above. The storage and network info come
                // from holders 12 and 13. The HttpClientSetup built from them goes through
                // DoubleCheck.provide, and TransportLocator.getSettings casts that result to
                // Settings.
                StorageInfo storageInfo = SdkServicesLocator.getStorage().getStorageInfo();
                NetworkInfo networkInfo = SdkServicesLocator.getNetwork().getNetworkInfo();
                return DoubleCheck.provide(new HttpClientSetup(storageInfo, networkInfo, 0));
        }
    }
}

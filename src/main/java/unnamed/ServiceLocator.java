/*
 * Container that takes eight collaborators at construction and exposes sixteen lazily built
 * services. Each lazy wraps an initializer: thirteen initializers receive this locator, while
 * config, metrics and retry use shared DefaultInitializers constants that are given no locator. No
 * lazy is read inside the constructor.
 */
package unnamed;

public final class ServiceLocator {
   /**
    * Collaborators supplied by the caller, stored as given and final, so they are never replaced.
    */
   public final Scheduler sessionStore;
   public final Renderer cacheStore;
   public final NetworkClient networkClient;
   public final AuthProvider authProvider;
   public final SettingsStore settingsStore;
   public final Clock clock;
   public final Logger logger;
   public final Viewport scheduler;

   /**
    * One SynchronizedLazy per service, each assigned exactly once in the constructor below.
    */
   public final SynchronizedLazy sessionLazy;
   public final SynchronizedLazy userLazy;
   public final SynchronizedLazy configLazy;
   public final SynchronizedLazy eventsLazy;
   public final SynchronizedLazy mediaLazy;
   public final SynchronizedLazy adsLazy;
   public final SynchronizedLazy syncLazy;
   public final SynchronizedLazy uploadLazy;
   public final SynchronizedLazy metricsLazy;
   public final SynchronizedLazy cacheLazy;
   public final SynchronizedLazy networkLazy;
   public final SynchronizedLazy storageLazy;
   public final SynchronizedLazy trackingLazy;
   public final SynchronizedLazy reportingLazy;
   public final SynchronizedLazy retryLazy;
   public final SynchronizedLazy schedulerLazy;

   /**
    * Assigns every collaborator field before creating any initializer that captures this, so an
    * initializer that reads those fields finds them set.
    */
   public ServiceLocator(Scheduler sessionStore, Renderer cacheStore, NetworkClient networkClient, AuthProvider authProvider, SettingsStore settingsStore, Clock clock, Logger logger, Viewport scheduler) {
      this.sessionStore = sessionStore;
      this.cacheStore = cacheStore;
      this.networkClient = networkClient;
      this.authProvider = authProvider;
      this.settingsStore = settingsStore;
      this.clock = clock;
      this.logger = logger;
      this.scheduler = scheduler;
      SessionInitializer sessionInitializer = new SessionInitializer(this);
      this.sessionLazy = new SynchronizedLazy(sessionInitializer);
      UserInitializer userInitializer = new UserInitializer(this);
      this.userLazy = new SynchronizedLazy(userInitializer);
      // Config, metrics and retry share enum constants instead of per-locator initializers, so
      // those three are not handed this locator.
      DefaultInitializers provideConfigManager = DefaultInitializers.CONFIG_MANAGER;
      this.configLazy = new SynchronizedLazy(provideConfigManager);
      EventsInitializer eventsInitializer = new EventsInitializer(this);
      this.eventsLazy = new SynchronizedLazy(eventsInitializer);
      MediaInitializer mediaInitializer = new MediaInitializer(this);
      this.mediaLazy = new SynchronizedLazy(mediaInitializer);
      AdsInitializer adsInitializer = new AdsInitializer(this);
      this.adsLazy = new SynchronizedLazy(adsInitializer);
      SyncInitializer syncInitializer = new SyncInitializer(this);
      this.syncLazy = new SynchronizedLazy(syncInitializer);
      UploadInitializer uploadInitializer = new UploadInitializer(this);
      this.uploadLazy = new SynchronizedLazy(uploadInitializer);
      DefaultInitializers provideMetrics = DefaultInitializers.METRICS;
      this.metricsLazy = new SynchronizedLazy(provideMetrics);
      CacheInitializer cacheInitializer = new CacheInitializer(this);
      this.cacheLazy = new SynchronizedLazy(cacheInitializer);
      NetworkInitializer networkInitializer = new NetworkInitializer(this);
      this.networkLazy = new SynchronizedLazy(networkInitializer);
      StorageInitializer storageInitializer = new StorageInitializer(this);
      this.storageLazy = new SynchronizedLazy(storageInitializer);
      TrackingInitializer trackingInitializer = new TrackingInitializer(this);
      this.trackingLazy = new SynchronizedLazy(trackingInitializer);
      ReportingInitializer reportingInitializer = new ReportingInitializer(this);
      this.reportingLazy = new SynchronizedLazy(reportingInitializer);
      DefaultInitializers provideRetryPolicy = DefaultInitializers.RETRY_POLICY;
      this.retryLazy = new SynchronizedLazy(provideRetryPolicy);
      SchedulerInitializer schedulerInitializer = new SchedulerInitializer(this);
      this.schedulerLazy = new SynchronizedLazy(schedulerInitializer);
   }
}

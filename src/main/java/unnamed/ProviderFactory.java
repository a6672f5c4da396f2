/*
 * Lazy initializer that assembles a ProviderBundle. Each call wraps five new providers in their
 * own SynchronizedLazy: three built from source and two from lazyDelegate. It passes these with
 * the shared lazyCache, so no provider's value is computed until the bundle first reads it.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class ProviderFactory extends LambdaBase implements Function0 {
    public final Lazy lazyCache;
    public final ProviderSource source;
    public final Lazy lazyDelegate;

  public ProviderFactory(SynchronizedLazy lazyCache, ProviderSource source, SynchronizedLazy lazyDelegate) {
    super(0);
      this.lazyCache=lazyCache;
      this.source = source;
      this.lazyDelegate = lazyDelegate;
    }

    @Override
    public final Object invoke() {

      LockProvider lock = new LockProvider(this.source);
      SynchronizedLazy lazyLock = new SynchronizedLazy(lock);

      HolderProvider holder = new HolderProvider(this.lazyDelegate);
      SynchronizedLazy lazyHolder = new SynchronizedLazy(holder);

      ContextHolderProvider lazyInitializer = new ContextHolderProvider(this.lazyDelegate);
      SynchronizedLazy lazyLockableContextHolder = new SynchronizedLazy(lazyInitializer);

      TimerProvider timer = new TimerProvider(this.source);
      SynchronizedLazy lazyTimer = new SynchronizedLazy(timer);

      SendFinishedProvider onAllSendFinished = new SendFinishedProvider(this.source);
      SynchronizedLazy lazyOnAllSendFinished = new SynchronizedLazy(onAllSendFinished);

      // lazyCache is the only lazy shared across calls; the other five are new on each call, so
      // separate bundles never share them.
      return new ProviderBundle(lazyLockableContextHolder, lazyLock, lazyHolder, this.lazyCache, lazyTimer, lazyOnAllSendFinished);
    }
}

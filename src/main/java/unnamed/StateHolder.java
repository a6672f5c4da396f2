/*
 * Holds three values, each built on first use through SynchronizedLazy: one from a StateFactory
 * over the scheduler and renderer, one from the shared SwitchableProvider.PROVIDER_3, and one
 * derived from this holder itself. getState exposes only the first value, cast to OmidManager.
 */
package unnamed;

public final class StateHolder implements StateSource {
    public final SynchronizedLazy firstLazy;
    public final SynchronizedLazy secondLazy;
    public final SynchronizedLazy thirdLazy;

    public StateHolder(Scheduler scheduler, Renderer renderer) {
        // A null scheduler or renderer throws NullPointerException here, before any lazy value is
        // set up.
        scheduler.getClass();
        renderer.getClass();
        StateFactory provider1 = new StateFactory(scheduler, renderer);
        this.firstLazy = new SynchronizedLazy(provider1);
        SwitchableProvider provider2 = SwitchableProvider.PROVIDER_3;
        this.secondLazy = new SynchronizedLazy(provider2);
        DerivedStateFactory provider3 = new DerivedStateFactory(this);
        this.thirdLazy = new SynchronizedLazy(provider3);
    }

    public final OmidManager getState() {
        return (OmidManager) firstLazy.getValue();
    }
}

/*
 * Function0 that builds a new ServiceClient from a lazily created core component and the owning
 * module's config.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class LazyProviderLambda extends LambdaBase implements Function0 {
    public final Lazy lazyProvider;
    public final ClientModule owner;

    public LazyProviderLambda(SynchronizedLazy lazy, ClientModule owner) {
        super(0);
        this.lazyProvider = lazy;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Every invoke makes a new client and a new handler through owner.createHandler(). The
        // lazy value is read twice but is created only once.
        return new ServiceClient(
                ((CoreComponent)lazyProvider.getValue()).getEnvironment(),
                ((ClientConfig) owner.config.getValue()),
                owner.createHandler(),
                ((CoreComponent)lazyProvider.getValue()).getSettings().value
        );
    }
}

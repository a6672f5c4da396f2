/*
 * A zero-argument function that builds a new LazyValueDelegate around the shared holder each time
 * it is called.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DelegateFactory extends CompositionLocalBase implements Function0 {
    final LazyValueHolder holder;

    public DelegateFactory(LazyValueHolder lazyValueHolder) {
        super(0);
        this.holder = lazyValueHolder;
    }

    @Override
    public final Object invoke() {
        return new LazyValueDelegate(this.holder);
    }
}

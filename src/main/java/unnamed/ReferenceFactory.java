/*
 * A zero-argument function that builds a new LazyValueWrapper around the shared holder each time
 * it is called.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ReferenceFactory extends CompositionLocalBase implements Function0 {
    final LazyValueHolder holder;

    public ReferenceFactory(LazyValueHolder lazyValueHolder) {
        super(0);
        this.holder = lazyValueHolder;
    }

    @Override
    public final Object invoke() {
        return new LazyValueWrapper(this.holder);
    }
}

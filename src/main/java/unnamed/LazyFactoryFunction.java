/*
 * Each invoke builds a new HolderValue around the same owner, so repeated calls return distinct
 * objects that share one LazyValueHolder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyFactoryFunction extends CompositionLocalBase implements Function0 {
    final LazyValueHolder owner;

    public LazyFactoryFunction(LazyValueHolder lazyValueHolder) {
        super(0);
        this.owner = lazyValueHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new HolderValue(this.owner);
    }
}

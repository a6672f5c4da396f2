/*
 * Zero-argument function that returns a new BlockComponent on every invoke, keeping the
 * LazyValueHolder it was built with.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyBlockFactory extends LambdaBase implements Function0 {
    public LazyBlockFactory(LazyValueHolder lazyValueProvider) {
        super(0);
        this.this$0 = lazyValueProvider;
    }

    @Override
    public final Object invoke() {
        return new BlockComponent();
    }

    final LazyValueHolder this$0;
}

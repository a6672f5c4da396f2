package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Captures a LazyValueHolder, yet each invoke returns a new DetachedValue built without it.
 */
public final class KkFactory extends LambdaBase implements Function0 {
    final LazyValueHolder this$0;

    public KkFactory(LazyValueHolder lazyValueHolder) {
        super(0);
        this$0 = lazyValueHolder;
    }

    @Override
    public final Object invoke() {
        return new DetachedValue();
    }
}

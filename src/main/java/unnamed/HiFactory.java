/*
 * A zero-argument function that captures a LazyValueHolder; each invoke returns a new
 * HolderBoundValue bound to that holder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class HiFactory extends LambdaBase implements Function0 {
    final LazyValueHolder this$0;

    public HiFactory(LazyValueHolder lazyValueHolder) {
        super(0);
        this$0 = lazyValueHolder;
    }

    @Override
    public final Object invoke() {
        return new HolderBoundValue(this$0);
    }
}

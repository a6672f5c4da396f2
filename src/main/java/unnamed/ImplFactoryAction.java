/*
 * A zero-argument factory that makes a new HolderImpl around the captured LazyValueHolder each
 * time it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ImplFactoryAction extends LambdaBase implements Function0 {
    final LazyValueHolder holder;

    public ImplFactoryAction(LazyValueHolder lazyValueHolder) {
        super(0);
        this.holder = lazyValueHolder;
    }

    @Override
    public final Object invoke() {
        return new HolderImpl(this.holder);
    }
}

/*
 * A zero-argument factory that builds a fresh DefaultImpl each time it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CreateDefaultAction extends LambdaBase implements Function0 {
    final LazyValueHolder holder;

    public CreateDefaultAction(LazyValueHolder lazyValueHolder) {
        super(0);
        this.holder = lazyValueHolder;
    }

    @Override
    public final Object invoke() {
        return new DefaultImpl();
    }
}

/*
 * Each invocation creates a new SessionFactory from the captured LazyValueHolder, so every call
 * yields a fresh instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SessionFactoryLambda extends LambdaBase implements Function0 {
    final LazyValueHolder holder;

    public SessionFactoryLambda(LazyValueHolder lazyValueHolder) {
        super(0);
        holder = lazyValueHolder;
    }

    @Override
    public final Object invoke() {
        return new SessionFactory(holder);
    }
}

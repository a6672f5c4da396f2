/*
 * Each invocation returns a new SessionState built with no arguments, so every caller gets its own
 * separate instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SessionStateFactoryLambda extends LambdaBase implements Function0 {
    final LazyValueHolder holder;

    public SessionStateFactoryLambda(LazyValueHolder lazyValueHolder) {
        super(0);
        holder = lazyValueHolder;
    }

    @Override
    public final Object invoke() {
        return new SessionState();
    }
}

/*
 * Returns whatever DispatcherDefaults.dispatcherFactory produces on each invoke, cast to
 * CoroutineDispatcher. A result of another type fails with ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherProvider extends LambdaBase implements Function0 {
    final DispatcherSource provider;

    public DispatcherProvider(DispatcherSource dispatcherSource) {
        super(0);
        this.provider = dispatcherSource;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return (CoroutineDispatcher) DispatcherDefaults.dispatcherFactory.invoke();
    }
}

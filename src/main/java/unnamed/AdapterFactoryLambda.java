/*
 * Supplies an AdapterFactory lazily: each invoke builds a fresh AdapterFactory around the captured
 * holder, so callers never share an instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class AdapterFactoryLambda extends LambdaBase implements Function0 {
    final LazyValueHolder holder;

    public AdapterFactoryLambda(LazyValueHolder holder) {
        super(0);
        this.holder = holder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new AdapterFactory(this.holder);
    }
}

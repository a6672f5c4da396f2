/*
 * Zero-argument function that returns a new IntHolder built with 14 on every invoke. It keeps the
 * given LazyValueHolder in a field.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProviderLambda extends LambdaBase implements Function0<IntHolder> {
    final LazyValueHolder holder;

    public ProviderLambda(final LazyValueHolder holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public final IntHolder invoke() {
        return new IntHolder(14);
    }
}

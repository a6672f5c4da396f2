/*
 * A zero-argument function that, on each call, builds a new KindedHolderComponent from the
 * captured holder with kind 2.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class AdapterLambda extends LambdaBase implements Function0 {
    final LazyValueHolder owner;

    public AdapterLambda(LazyValueHolder adapter) {
        super(0);
        this.owner = adapter;
    }

    @Override
    public final Object invoke() {
        return new KindedHolderComponent(this.owner, 2);
    }
}

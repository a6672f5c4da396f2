/*
 * Zero-argument factory that creates a new HolderBoundValue bound to the captured holder each time
 * it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class HolderBoundValueFactory extends AbstractLambda implements Function0 {
    final LazyValueHolder owner;

    public HolderBoundValueFactory(LazyValueHolder provider) {
        super(0);
        this.owner = provider;
    }

    @Override
    public final Object invoke() {
        return new HolderBoundValue(this.owner);
    }
}

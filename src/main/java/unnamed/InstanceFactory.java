/*
 * A zero-argument Kotlin function that builds a new ComponentParser from the stored holder each
 * time it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class InstanceFactory extends LambdaBase implements Function0 {
    final LazyValueHolder holder;

    public InstanceFactory(LazyValueHolder holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return new ComponentParser(
            holder
        );
    }
}

/*
 * Zero-argument function that builds and returns a new ValueComponent each time it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ValueComponentFactory extends LambdaBase implements Function0 {
    final LazyValueHolder holder;

    public ValueComponentFactory(LazyValueHolder holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return new ValueComponent();
    }
}

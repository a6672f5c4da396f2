/*
 * Zero-argument function that builds and returns a new ItemComponent each time it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ItemComponentFactory extends LambdaBase implements Function0 {
    final LazyValueHolder holder;

    public ItemComponentFactory(LazyValueHolder holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return new ItemComponent();
    }
}

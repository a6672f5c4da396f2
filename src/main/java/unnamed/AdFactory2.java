/*
 * Supplies a HolderComponent lazily; each invoke builds a new HolderComponent around the
 * LazyValueHolder given at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class AdFactory2 extends LambdaBase implements Function0 {
    final LazyValueHolder holder;

    public AdFactory2(LazyValueHolder holder) {
        super(0);
        this.holder = holder;
    }

    public final HolderComponent invoke() {
        return new HolderComponent(this.holder);
    }
}

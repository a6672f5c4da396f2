/*
 * Supplier that builds a new IndexedAction for its owner, with the fixed index 13, every time it
 * is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyViewFactory extends LambdaBase implements Function0 {
    final LazyValueHolder owner;

    public LazyViewFactory(LazyValueHolder owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        IndexedAction value = new IndexedAction(this.owner, 13);
        return value;
    }
}

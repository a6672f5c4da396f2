/*
 * Function0 that creates a new BoundEntry, bound to the LazyValueHolder captured at construction,
 * on every invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class BoundEntryFactory extends LambdaBase implements Function0 {
    final LazyValueHolder this$0;

    public BoundEntryFactory(LazyValueHolder holder) {
        super(0);
        this.this$0 = holder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new BoundEntry(this.this$0);
    }
}

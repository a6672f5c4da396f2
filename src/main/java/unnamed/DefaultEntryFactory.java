/*
 * Function0 that returns a new DefaultEntry on every invoke and takes no arguments.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultEntryFactory extends LambdaBase implements Function0 {
    final LazyValueHolder this$0;

    public DefaultEntryFactory(LazyValueHolder holder) {
        super(0);
        this.this$0 = holder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new DefaultEntry();
    }
}

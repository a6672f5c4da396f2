/*
 * Function0 whose every invoke returns a new wo2, so callers never share an instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class NewInstanceSupplier extends nx5 implements Function0 {
    final yu5 holder;

    public NewInstanceSupplier(yu5 holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return new wo2();
    }
}

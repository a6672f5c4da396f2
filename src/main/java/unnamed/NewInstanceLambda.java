/*
 * Zero-argument function whose invoke constructs a new LazyValue on every call, so no two calls
 * return the same instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

// Supplies a new LazyValue on each call.
public final class NewInstanceLambda extends LambdaBase implements Function0 {
    final LazyValueHolder holder;
    public NewInstanceLambda(LazyValueHolder holder) { super(0); this.holder = holder; }

    @Override
    public final Object invoke() {
        return new LazyValue();
    }
}

/*
 * A zero-argument function object whose every invoke builds a fresh BoundComponent around the
 * LazyValueHolder given at construction, so no component is reused.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class BoundComponentFactory extends LambdaBase implements Function0 {
    final LazyValueHolder outer;

    public BoundComponentFactory(LazyValueHolder outerInstance)
    {
        super(0);
        this.outer = outerInstance;
    }

    @Override
    public final Object invoke() { return new BoundComponent(this.outer); }
}

/*
 * Function0 that builds a new RenderFactory over the same LazyValueHolder on each invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class RenderFactoryLambda extends LambdaBase implements Function0 {
    final LazyValueHolder holder;

    public RenderFactoryLambda(LazyValueHolder holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return new RenderFactory(holder);
    }
}

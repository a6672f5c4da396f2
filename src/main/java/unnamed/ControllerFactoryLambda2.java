/*
 * A zero-argument function that returns a new ControllerState on each call; invoke does not read
 * the stored outer holder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ControllerFactoryLambda2 extends LambdaBase implements Function0 {
    final LazyValueHolder outer;

    public ControllerFactoryLambda2(LazyValueHolder lazyValueHolder) {
        super(0);
        this.outer = lazyValueHolder;
    }

    @Override
    public final Object invoke() {
        return new ControllerState();
    }
}

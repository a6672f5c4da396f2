/*
 * Function0 that returns a new ViewFactory, built with no arguments, on each invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ViewFactoryLambda extends LambdaBase implements Function0 {
    final LazyValueHolder holder;

    public ViewFactoryLambda(LazyValueHolder holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return new ViewFactory();
    }
}

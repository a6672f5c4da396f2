/*
 * Zero-argument function that builds a new PopupController around the captured holder on every
 * invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class PopupFactoryLambda extends LambdaBase implements Function0 {
    final LazyValueHolder holder;

    public PopupFactoryLambda(LazyValueHolder lazyValueHolder) {
        super(0);
        this.holder = lazyValueHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new PopupController(this.holder);
    }
}

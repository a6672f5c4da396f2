/*
 * Zero-argument Kotlin function that builds a new ProvidedComponent on every invoke; the component
 * holder is stored when it is constructed.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProviderLambda2 extends LambdaBase implements Function0 {
    final LazyValueHolder $div2ViewComponent;

    public ProviderLambda2(LazyValueHolder lazyValueHolder) {
        super(0);
        this.$div2ViewComponent = lazyValueHolder;
    }

    @Override
    public final Object invoke() {
        return new ProvidedComponent();
    }
}

/*
 * Lazy initializer that builds and returns a new DefaultComponent on every call to invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultInstanceFactory extends LambdaBase implements Function0 {
    final LazyValueHolder holder;

    public DefaultInstanceFactory(LazyValueHolder h) {
        super(0);
        holder=h;
    }

    @Override
    public final Object invoke() {
        DefaultComponent component = new DefaultComponent();
        return component;
    }
}

/*
 * Supplier whose invoke builds a new SizedComponent from the constant 21 on every call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultSessionFactory extends LambdaBase implements Function0 {
    final LazyValueHolder holder;

    public DefaultSessionFactory(LazyValueHolder holder) {
        super(0);
        this.holder = holder;
    }

    public final SizedComponent invoke() {
        return new SizedComponent(21);
    }
}

/*
 * Function0 that creates a new ItemBuffer, constructed with 16, each time it is invoked, while
 * keeping the PlaceholderImpl it was built with.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class BufferFactory extends LambdaBase implements Function0 {
    final PlaceholderImpl holder;

    public BufferFactory(PlaceholderImpl placeholderImpl) {
        super(0);
        this.holder = placeholderImpl;
    }

    @Override
    public final Object invoke() {
        return new ItemBuffer(16);
    }
}

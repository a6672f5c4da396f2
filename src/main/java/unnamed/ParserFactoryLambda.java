/*
 * Zero-argument function that creates a new ComponentJsonParser from the held LazyValueHolder on
 * each call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ParserFactoryLambda extends CompositionLocalBase implements Function0 {
    final LazyValueHolder holder;

    public final Object invoke() {
        return new ComponentJsonParser(this.holder);
    }

    public ParserFactoryLambda(LazyValueHolder lazyValueHolder) {
        super(0);
        this.holder = lazyValueHolder;
    }
}

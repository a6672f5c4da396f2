/*
 * Lazy initializer that wraps the collector's ioDispatcher in a new DispatcherScope on each call.
 * The dispatcher is read at invoke time, not at construction.
 */
package unnamed;

import io.bidmachine.AdResponseCacheParamsCollector;

import kotlin.jvm.functions.Function0;

public final class IoDispatcherProvider extends LambdaBase implements Function0 {
    final AdResponseCacheParamsCollector collector;

    public IoDispatcherProvider(AdResponseCacheParamsCollector c) {
        super(0);
        collector=c;
    }

    @Override
    public final Object invoke() {
        return new DispatcherScope(this.collector.ioDispatcher);
    }
}

/*
 * A CoroutineScope that pairs a ChannelProducer with the context it reports. Both arguments must
 * be non-null: getClass() throws before any field is assigned. getCoroutineContext returns the
 * stored context unchanged.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class ScopedCoroutine2 implements CoroutineScope {
    public final ChannelProducer producer;
    public final CoroutineContext coroutineContext;

    public ScopedCoroutine2(ChannelProducer producer, CoroutineContext coroutineContext) {
        producer.getClass();
        coroutineContext.getClass();
        this.producer = producer;
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}

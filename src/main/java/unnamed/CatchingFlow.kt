/*
 * A flow that collects upstream and catches its failure.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CatchingFlow<T>(
    val upstream: Flow<T>,
    val handler: suspend (FlowCollector<T>, Throwable) -> Unit,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val cause = SentinelMarker.collectCatching(upstream, collector)
        // The handler gets the same collector, so it can emit fallback values after the failure.
        if (cause != null) handler(collector, cause)
    }
}

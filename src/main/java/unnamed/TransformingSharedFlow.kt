/*
 * Shared flow that delegates every member except collect to its upstream; collect wraps each
 * collector so the transform handles each upstream value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class TransformingSharedFlow<T>(
    val upstream: SharedFlow<T>,
    val transform: (FlowCollector<T>, T) -> Unit,
) : SharedFlow<T> by upstream {

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        upstream.collect(TransformingCollector(collector, transform))
    }

}

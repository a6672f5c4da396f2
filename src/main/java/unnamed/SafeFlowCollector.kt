/*
 * Checks that the collecting coroutine is still active before passing each value downstream. After
 * cancellation, emit throws CancellationException and forwards nothing.
 */
package unnamed

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

class SafeFlowCollector(val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        coroutineContext.ensureActive()
        downstream.emit(value = value)
    }
}

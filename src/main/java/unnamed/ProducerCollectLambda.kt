/*
 * Wraps the result state and the caller's coroutine context in a ProducerScopeImpl, then runs the
 * producer block with that as its receiver.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ProducerCollectLambda(
    private val producer: suspend ProducerScopeImpl.() -> Unit,
    private val result: ProducedState
) {
    suspend fun run(scope: CoroutineScope) {
        val r = ProducerScopeImpl(result, scope.coroutineContext)
        producer(r)
    }
}

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

// Collects into the state scope, switching context only when a non-empty one was given.
private suspend fun <T> StateProducerScope<T>.collectHelper(context: CoroutineContext, flow: Flow<T>) {
    // The context is switched only when one is given; otherwise collection stays in the caller's
    // context.
    if (context == EmptyCoroutineContext) {
        // Each emission overwrites value, so only the latest one remains.
        flow.collect { value = it }
    } else {
        withContext(context) { flow.collect { value = it } }
    }
}

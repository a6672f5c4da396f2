/*
 * Suspends the caller until the flow finishes, so an exception thrown inside the flow reaches the
 * caller.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/**
 * Collects [flow] to completion, discarding the emitted values.
 */
public suspend fun CoroutineScope.FlowLauncher(flow: Flow<Any?>) {
    flow.collect()
}

/*
 * Runs transform on value first, then emits its result, suspending until the downstream collector
 * accepts it.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

public suspend fun FlowCollector<Any?>.TransformingFlowCollector(value: Any?, transform: suspend (Any?) -> Any?) {
    return emit(transform(value))
}

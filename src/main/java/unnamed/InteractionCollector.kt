package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Collects every interaction emitted by [interactionSource] into [interactions].
 */
suspend inline fun CoroutineScope.interactionCollector(interactionSource: FlowProvider, interactions: InteractionList) {

    // Suspends until the flow completes or this coroutine is cancelled.
    interactionSource.getFlow().collect(InteractionRecorder(interactions, 1))
}

/*
 * Forwards the interaction source's events to the sink through an emitter; the source must also be
 * an EventFlowHolder, or the cast throws ClassCastException before collection starts.
 */
package unnamed

// Kotlin coroutine: collects the interaction source's events into an InteractionEmitter for the
// interactions sink, completing when that collection completes.
class InteractionCollector2(
    private val interactionSource: InteractionSource,
    private val interactions: InteractionSink,
) {
    suspend fun collectInteractions() {
        (interactionSource as EventFlowHolder).events.collect(
            InteractionEmitter(interactions, 4)
        )
    }
}

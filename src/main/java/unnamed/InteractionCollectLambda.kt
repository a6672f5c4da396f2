/*
 * Collects the interaction source's flow while the calling coroutine runs, and hands each item to
 * an InteractionEmitter built over interactions.
 */
package unnamed

class InteractionCollectLambda(
    private val interactionSource: InteractionProvider,
    private val interactions: InteractionList,
) {
    suspend fun run() {
        interactionSource.getFlow().collect(InteractionEmitter(interactions, 0))
    }
}

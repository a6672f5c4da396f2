/*
 * Packs one transform call into a suspend block: invoking it passes the captured collector and
 * value to the owner's transformBlock and ignores the scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs the owner's transform for [value] on [collector].
 */
internal class EmitCollectingLambda(
    private val owner: LatestTransformFlow,
    private val collector: FlowCollector<Any?>,
    private val value: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.transformBlock(collector, value)
    }
}

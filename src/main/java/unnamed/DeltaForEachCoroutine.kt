/*
 * Wraps scope and this node in one DeltaHandler for forEachDelta.
 */
package unnamed

internal suspend fun DeltaDragNode.dispatchDeltas(
    scope: DragScope,
    forEachDelta: suspend (DeltaHandler) -> Unit,
) {
    forEachDelta(DeltaHandler(scope, this))
}

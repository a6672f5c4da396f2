/*
 * Runs drag detection over repeated gestures and forwards the callbacks to awaitDragGesture. On
 * cancellation it posts a cancel event to the node's channel.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.runDragDetection(
    node: DragGestureNode,
    pointerScope: PointerInputScope,
    onDragStart: (PointerInputChange, PointerInputChange, Offset) -> Unit,
    onDragEnd: (PointerInputChange) -> Unit,
    onDragCancel: () -> Unit,
    shouldAwaitTouchSlop: () -> Boolean,
    onDrag: (PointerInputChange, Offset) -> Unit,
) {
    try {
        // The lock is read once, so every gesture in this call uses the value from the start.
        val orientationLock = node.orientationLock
        pointerScope.awaitEachGesture {
            awaitDragGesture(shouldAwaitTouchSlop, orientationLock, onDragStart, onDrag, onDragCancel, onDragEnd)
        }
    } catch (e: CancellationException) {
        // trySend does not suspend, so it works in a cancelled coroutine. Nothing is sent when
        // channel is null.
        node.channel?.trySend(DragCancelledEvent)
        // Rethrow only when this scope itself is no longer active.
        if (!isActive) throw e
    }
}

/*
 * Holds swipe-dismiss state: the anchors, animated x and y offsets, velocity and drag flags.
 * settle runs a start block, marks the state as dragging, waits on the SettleLock and then runs a
 * finish block.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.coroutineScope

public class SwipeDismissState(
    anchors: SwipeAnchors,
    public val threshold: Float,
    public val enabled: Boolean,
) {
    public var dragOffset: Float? = null

    public var currentValue: SwipeAnchors? = null

    public var anchors: SwipeAnchors = anchors

    public val offsetX = Animatable(0f)

    public val offsetY = Animatable(0f)

    public val velocity = Animatable(0f)

    public val mutex = SettleLock()

    public var isDragging: Boolean by mutableStateOf(false)

    public val isSettling: Boolean by mutableStateOf(false)

    public suspend fun settle() {
        // coroutineScope returns only after its children finish, so the finish block always
        // follows the start block's work and the lock wait.
        coroutineScope(SettleStartBlock(this))
        isDragging = true
        mutex.await()
        coroutineScope(SettleFinishBlock(this))
    }
}

/*
 * Turns multi-touch pointer events into zoom and pan over a scrolling list of pages. From each
 * event it derives a zoom ratio from the fingers' spread and a pan from how their centre moves. It
 * then consumes the touches when the list must not also scroll, and launches applyZoomAndPan on
 * the given scope with the clamped scale and offset limits. The loop stays inside one gesture.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

suspend fun AwaitPointerEventScope.pinchZoomTransform(
    scale: Animatable<Float, AnimationVector1D>,
    listState: LazyListState,
    scope: CoroutineScope,
    containerSize: MutableState<Long>,
    offset: Animatable<Offset, AnimationVector2D>
) {
    do {
        val event = awaitPointerEvent()
        val currentSize = event.calculateCentroidSize(true)
        val previousSize = event.calculateCentroidSize(false)
        // This is the ratio of current to previous spread, so 150 over 100 gives 1.5; a single
        // finger has zero spread, which gives 1, meaning no zoom.
        val zoom =
            if ((currentSize == 0f) || (previousSize == 0f)) 1f else
                currentSize / previousSize
        val changes = event.changes
        val centroid = event.calculateCentroid(true)
        // An unspecified centroid (no pointer down) gives no pan
        val pan =
            if (centroid == Offset.Unspecified) Offset.Zero else
                centroid - event.calculateCentroid(false)
        val currentScale = scale.value
        // Scales at or below 1.01 count as unzoomed, so plain drags on an unzoomed image skip the
        // whole block and reach the list.
        val scaled = currentScale > 1.01f
        if (zoom != 1f || scaled) {
            // The scale is clamped to 1 through 5, so 4 times 1.5 gives 5. With a 1080 by 1920
            // container and a scale of 2, the offset limits come to 540 and 960.
            val newScale = (currentScale * zoom).coerceIn(1f, 5f)
            val extraScale = newScale - 1f
            // The container size packs the width into the high and the height into the low 32 bits
            val maxOffsetX = (containerSize.value shr 32).toInt().toFloat() * extraScale / 2f
            val maxOffsetY = (containerSize.value and 0xffffffffL).toInt().toFloat() * extraScale / 2f
            val panningDown = pan.y > 0f
            val panningUp = pan.y < 0f
            val canScrollBackward = listState.canScrollBackward
            val canScrollForward = listState.canScrollForward
            val atListEdge = (panningDown && !canScrollBackward) || (panningUp && !canScrollForward)
            val horizontalPan = abs(pan.x) > abs(pan.y) * 2f
            // Zooms are consumed, and so are mostly horizontal pans, where x exceeds twice y (for
            // example 10 against 4). Vertical pans past a list end are consumed while zoomed.
            // Anything else goes on to the list.
            if (zoom != 1f || horizontalPan || atListEdge && scaled) {
                for (change in changes) {
                    change.consume()
                }
            }
            if (zoom != 1f || pan != Offset.Zero) {
                scope.launch {
                    applyZoomAndPan(
                        zoom,
                        scale,
                        newScale,
                        offset,
                        pan,
                        maxOffsetX,
                        atListEdge,
                        scaled,
                        maxOffsetY
                    )
                }
            }
        }
        // Keep tracking while any pointer is still down
    } while (changes.any { it.pressed })
}

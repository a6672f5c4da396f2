/*
 * Reads pointer events until every pointer is up, turning each multi-touch or zoomed-in move into
 * a scale and offset update. Zoom and pan deltas come from the event, the scale is clamped to
 * 1..5, and the pan limits follow from the container size at that new scale. Updates are launched
 * rather than awaited, so reading the next event is not held up.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.ranges.coerceIn

// Handles pinch zoom and, while zoomed in, panning until all pointers are lifted.
internal suspend fun AwaitPointerEventScope.runTransformGesture(
    scope: CoroutineScope,
    scale: Animatable<Float, AnimationVector1D>,
    containerSize: State<IntSize>,
    offset: Animatable<Offset, AnimationVector2D>,
) {
    do {
        val event = awaitPointerEvent()
        val currentScale = scale.value
        // A single pointer at about 1x is not consumed, which leaves it to other handlers.
        if (event.changes.size > 1 || currentScale > 1.01f) {
            val zoomChange = event.calculateZoom()
            val panChange = event.calculatePan()
            if (zoomChange != 1f || panChange != Offset.Zero) {
                event.changes.forEach { it.consume() }
                // Scale 4 with a 1.5 zoom step gives 6, which is clamped to 5.
                val newScale = (currentScale * zoomChange).coerceIn(1f, 5f)
                // A 1000-wide container at 2x allows ±500.
                val maxOffsetX = (containerSize.value.width * (newScale - 1f)) / 2f
                val maxOffsetY = (containerSize.value.height * (newScale - 1f)) / 2f
                scope.launch {
                    applyZoomPanUpdate(
                        zoomChange = zoomChange,
                        scale = scale,
                        newScale = newScale,
                        offset = offset,
                        panChange = panChange,
                        maxOffsetX = maxOffsetX,
                        maxOffsetY = maxOffsetY,
                    )
                }
            }
        }
    } while (event.changes.any { it.pressed })
}

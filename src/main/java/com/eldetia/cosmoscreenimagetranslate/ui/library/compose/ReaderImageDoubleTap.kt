/*
 * Launches both animations in the caller's scope and returns at once without awaiting them.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.ranges.coerceIn

// Resets the zoom when zoomed in, otherwise zooms in around the tapped point.
internal suspend fun handleReaderImageDoubleTap(
    scope: CoroutineScope,
    scale: Animatable<Float, AnimationVector1D>,
    tapOffset: Offset,
    offset: Animatable<Offset, AnimationVector2D>,
    containerSize: IntSize,
) {
    // Above 1.05 counts as zoomed, so a scale just over 1 still takes the zoom-in path.
    if (scale.value > 1.05f) {
        scope.launch { animateScaleToDefault(scale) }
        scope.launch { animateOffsetToZero(offset) }
        return
    }

    val doubleTapScale = 3f
    val tappedOffset = Offset(containerSize.width / 2f, containerSize.height / 2f) - tapOffset
    // The offset is (3 - 1) times the tap's distance from the center, so a tap at (100,100) in a
    // 400x400 box gives (200,200).
    val targetOffset = tappedOffset * (doubleTapScale - 1f)
    // The limit is half the width gained at 3x, so 400 wide gives ±400, and the height works the
    // same way.
    val maxOffsetX = containerSize.width * (doubleTapScale - 1f) / 2f
    val maxOffsetY = containerSize.height * (doubleTapScale - 1f) / 2f
    val clampedOffset = Offset(
        x = targetOffset.x.coerceIn(-maxOffsetX, maxOffsetX),
        y = targetOffset.y.coerceIn(-maxOffsetY, maxOffsetY),
    )
    scope.launch { animateScaleTo(scale, doubleTapScale) }
    scope.launch { animateOffsetTo(offset, clampedOffset) }
}

/*
 * Handles taps on a pager page. A double tap animates scale and offset together, back to 1x and
 * centre when zoomed, otherwise to 2.5x shifted toward the tap. A single tap toggles UI
 * visibility.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal suspend fun PointerInputScope.detectPagerTaps(
    scope: CoroutineScope,
    scale: Animatable<Float, AnimationVector1D>,
    offset: Animatable<Offset, AnimationVector2D>,
    containerSize: MutableState<IntSize>,
    showUi: MutableState<Boolean>,
) {
    detectTapGestures(
        // Double tap resets the zoom, or zooms in towards the tapped point.
        onDoubleTap = { tapOffset ->
            scope.launch {
                // Scales above 1.05 count as zoomed, so a slightly zoomed page resets instead of
                // zooming further.
                if (scale.value > 1.05f) {
                    // Separate child launches run both animations at once, not one after the
                    // other.
                    launch { scale.animateTo(1f) }
                    launch { offset.animateTo(Offset.Zero) }
                } else {
                    val containerSize = containerSizeOf(containerSize)
                    val center = Offset(containerSize.width / 2f, containerSize.height / 2f)
                    // Example: container 1000x800, tap (200,400): centre (500,400), offset
                    // (300,0)×1.5 = (450,0), inside the ±750/±600 limits; any tap within the
                    // container stays inside them.
                    val targetOffset = ((center - tapOffset) * 1.5f).let { 
                        val maxX = (containerSize.width * 1.5f / 2)
                        val maxY = (containerSize.height * 1.5f / 2)
                        Offset(it.x.coerceIn(-maxX, maxX), it.y.coerceIn(-maxY, maxY))
                    }
                    launch { scale.animateTo(2.5f) }
                    launch { offset.animateTo(targetOffset) }
                }
            }
        },
        onTap = { toggleUiOnTap(showUi, it) }
    )
}

/**
 * Each single tap flips visibility, so a second tap restores it.
 */
private fun toggleUiOnTap(showUi: MutableState<Boolean>, tap: Offset) {
    setShowUiState(showUi, !isShowUiState(showUi))
}

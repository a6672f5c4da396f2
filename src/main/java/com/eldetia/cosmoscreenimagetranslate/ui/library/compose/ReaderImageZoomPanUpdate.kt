/*
 * Applies one gesture step without animation: it snaps the scale when the zoom changed, then adds
 * the pan delta to the current offset and clamps each axis to ±max.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import kotlin.ranges.coerceIn

internal suspend fun applyZoomPanUpdate(
    zoomChange: Float,
    scale: Animatable<Float, AnimationVector1D>,
    newScale: Float,
    offset: Animatable<Offset, AnimationVector2D>,
    panChange: Offset,
    maxOffsetX: Float,
    maxOffsetY: Float,
) {
    // Skipped for pure pans, which leaves the scale untouched.
    if (zoomChange != 1f) scale.snapTo(newScale)
    val clamped = Offset(
        x = (offset.value.x + panChange.x).coerceIn(-maxOffsetX, maxOffsetX),
        y = (offset.value.y + panChange.y).coerceIn(-maxOffsetY, maxOffsetY),
    )
    offset.snapTo(clamped)
}

/*
 * Animates the scale Animatable to the requested value and suspends until finished; it does no
 * clamping, so callers pick the range.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun animateScaleTo(
    scale: Animatable<Float, AnimationVector1D>,
    targetScale: Float,
) {
    scale.animateTo(targetScale)
}

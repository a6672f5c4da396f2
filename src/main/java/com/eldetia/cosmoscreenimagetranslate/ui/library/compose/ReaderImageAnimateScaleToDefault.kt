/*
 * Animates the scale back to 1f, the unzoomed size, and suspends until it finishes or is
 * interrupted.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun animateScaleToDefault(scale: Animatable<Float, AnimationVector1D>) {
    scale.animateTo(1f)
}

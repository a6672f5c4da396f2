/*
 * Animates the offset Animatable to the given target with its default spec, suspending until it
 * finishes or is interrupted.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset

internal suspend fun animateOffsetTo(
    offset: Animatable<Offset, AnimationVector2D>,
    clampedOffset: Offset,
) {
    offset.animateTo(clampedOffset)
}

/*
 * Applies one gesture step to the zoom state: snaps scale to newScale when the zoom changed, then
 * snaps offset to the panned position, clamped to ±extraWidth and ±extraHeight.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset

internal suspend fun applyZoomAndPan(
    zoomChange: Float,
    scale: Animatable<Float, AnimationVector1D>,
    newScale: Float,
    offset: Animatable<Offset, AnimationVector2D>,
    panChange: Offset,
    extraWidth: Float,
    atEdge: Boolean,
    isZoomed: Boolean,
    extraHeight: Float,
) {
    if (zoomChange != 1f) {
        scale.snapTo(newScale)
    }
    // Example: offset.x 80, pan 50 and extraWidth 100 give 130, which is clamped to 100.
    val newX = (offset.value.x + panChange.x).coerceIn(-extraWidth, extraWidth)
    // Vertical pan applies only at an edge or when not zoomed; otherwise y is kept.
    val newY = if (atEdge || !isZoomed) {
        (offset.value.y + panChange.y).coerceIn(-extraHeight, extraHeight)
    } else {
        offset.value.y
    }
    offset.snapTo(Offset(newX, newY))
}

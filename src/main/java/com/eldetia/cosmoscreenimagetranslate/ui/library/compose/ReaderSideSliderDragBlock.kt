/*
 * Turns vertical drags on a side slider into page changes: the drag position, kept in dragY and
 * clamped to 0..sliderHeightPx, is mapped linearly onto page indices 0..totalPages - 1 and
 * reported through onPageChange on drag start and on every drag step, while isDragging stays true
 * from start until end or cancel.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.roundToInt

internal class ReaderSideSliderDragBlock(
    private val sliderHeightPx: Float,
    private val totalPages: Int,
    private val onPageChange: (Int) -> Unit,
    private val isDragging: MutableState<Boolean>,
    private val dragY: MutableFloatState,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        // The start position sets dragY absolutely, so touching anywhere jumps straight there;
        // e.g. height 500 px, 11 pages and y 250 give 250 / 500 * 10 = 5.
        val onDragStart = { position: Offset ->
            setSideSliderDragging(isDragging, true)
            setSideSliderDragY(
                dragY,
                position.y.coerceIn(0.0f, sliderHeightPx)
            )
            // Map the slider position onto a page index
            onPageChange(
                (sideSliderDragY(dragY) / sliderHeightPx * (totalPages - 1)).roundToInt()
            )
            Unit
        }
        val onDragEnd = { setSideSliderDragging(isDragging, false) }
        val onDragCancel = { setSideSliderDragging(isDragging, false) }
        // Later steps add the relative dragAmount to the stored dragY and clamp again, so the page
        // index stays within range.
        val onDrag = { change: PointerInputChange, dragAmount: Float ->
            setSideSliderDragY(
                dragY,
                (sideSliderDragY(dragY) + dragAmount).coerceIn(0.0f, sliderHeightPx)
            )
            onPageChange(
                (sideSliderDragY(dragY) / sliderHeightPx * (totalPages - 1)).roundToInt()
            )
            Unit
        }
        pointerInputScope.detectVerticalDragGestures(onDragStart, onDragEnd, onDragCancel, onDrag)
    }
}

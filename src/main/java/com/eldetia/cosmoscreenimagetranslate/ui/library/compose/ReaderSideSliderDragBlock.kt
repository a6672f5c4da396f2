package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import unnamed.DragGestureBlock
import unnamed.DragStartEvent
import unnamed.DragScope
import unnamed.DragOffsetState
import unnamed.BrowserEventSink
import unnamed.GestureInputScope
import unnamed.ValueClamp
import unnamed.Rounding
import unnamed.SuspendingHelper
import unnamed.SliderConstants

internal class ReaderSideSliderDragBlock(
    private val sliderHeightPx: Float,
    private val totalPages: Int,
    private val onPageChange: (Int) -> Unit,
    private val isDragging: BrowserEventSink,
    private val dragY: DragOffsetState,
) : suspend (GestureInputScope) -> Unit {

    override suspend fun invoke(p1: GestureInputScope) {
        val pointerInputScope = p1
        // A press jumps straight to the touched height and selects that page before any movement.
        val onDragStart = { position: DragStartEvent ->
            setSideSliderDragging(isDragging, true)
            setSideSliderDragY(
                dragY,
                ValueClamp.clamp(DragStartEvent.getY(position.packedValue), 0.0f, sliderHeightPx)
            )
            // Map the slider position onto a page index
            onPageChange(
                Rounding.roundToInt(
                    sideSliderDragY(dragY) / sliderHeightPx * (totalPages - 1)
                )
            )
            Unit
        }
        val onDragEnd = { setSideSliderDragging(isDragging, false) }
        // Cancel also clears the flag, so an interrupted drag never leaves the slider marked as
        // dragging.
        val onDragCancel = { setSideSliderDragging(isDragging, false) }
        // Drag deltas accumulate on the stored Y, and the clamp keeps the page index within
        // 0..totalPages-1. For example, with height 400, 10 pages and Y 100: 100/400*9 = 2.25,
        // which rounds to page 2. onPageChange fires on every move, even when the page stays the
        // same.
        val onDrag = { change: DragScope, dragAmount: Float ->
            setSideSliderDragY(
                dragY,
                ValueClamp.clamp(
                    sideSliderDragY(dragY) + dragAmount,
                    0.0f,
                    sliderHeightPx
                )
            )
            onPageChange(
                Rounding.roundToInt(
                    sideSliderDragY(dragY) / sliderHeightPx * (totalPages - 1)
                )
            )
            Unit
        }
        val sliderDefault = SliderConstants.defaultValue
        val detector1 = DragGestureBlock(onDragStart, onDrag, onDragEnd, onDragCancel, null)
        SuspendingHelper.detect(pointerInputScope, detector1)
    }
}

package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import kotlinx.coroutines.CoroutineScope
import unnamed.AccessibilityInfoSource
import unnamed.AnimatableState
import unnamed.BrowserEventSink
import unnamed.DragStartEvent
import unnamed.GestureInputScope
import unnamed.TapGestureDetector

/**
 * Pointer-input block. A double tap zooms around the tapped point, and a single tap runs onClick.
 */
internal class ReaderImageTapBlock(
    private val scope: CoroutineScope,
    private val scale: AnimatableState,
    private val offset: AnimatableState,
    private val containerSize: BrowserEventSink,
    private val onClick: () -> Unit,
) : suspend (GestureInputScope) -> Unit {

    override suspend fun invoke(p1: GestureInputScope) {
        val pointerScope = p1
        // A double tap starts the zoom animation around the tapped position
        val onDoubleTap = { position: DragStartEvent ->
            AccessibilityInfoSource.launch(
                scope,
                block = ImageDoubleTapAnimation(scale, position, offset, containerSize)
            )
            Unit
        }
        // The single-tap position is ignored, and only the callback runs.
        val onTap = { _: DragStartEvent -> onClick() }
        TapGestureDetector.detect(
            pointerScope,
            onDoubleTap = onDoubleTap,
            onTap = onTap
        )
    }
}

/*
 * Runs the pinch-zoom handler once per gesture. awaitEachGesture waits for a first press, then
 * hands its pointer scope to pinchZoomTransform, which loops until every pointer lifts, and then
 * the wait starts again. The scale, offset, list state, coroutine scope and container size are
 * passed through unchanged.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun pinchZoomGestures(
    pointerScope: PointerInputScope,
    scale: Animatable<Float, AnimationVector1D>,
    listState: LazyListState,
    scope: CoroutineScope,
    containerSize: MutableState<Long>,
    offset: Animatable<Offset, AnimationVector2D>
) {
    // The block's receiver is passed as the gesture scope for the transform loop.
    pointerScope.awaitEachGesture {
        pinchZoomTransform(
            scale, listState, scope, containerSize, offset
        )
    }
}

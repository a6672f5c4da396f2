/*
 * Handles taps on a reader image: a double tap launches a zoom animation centred on the tapped
 * point, using the shared scale, offset and container size, while a single tap calls onClick.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements a suspend function of PointerInputScope, so an instance can be passed directly as a
 * pointer-input block.
 */
internal class ReaderImageTapBlock(
    private val scope: CoroutineScope,
    private val scale: Animatable<Float, AnimationVector1D>,
    private val offset: Animatable<Offset, AnimationVector2D>,
    private val containerSize: State<IntSize>,
    private val onClick: () -> Unit,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(pointerScope: PointerInputScope) {
        // A double tap starts the zoom animation around the tapped position
        val onDoubleTap = { position: Offset ->
            scope.launch(
                block = ImageDoubleTapAnimation(scale, position, offset, containerSize)
            )
            Unit
        }
        val onTap = { _: Offset -> onClick() }
        // Because a double-tap handler is given, detectTapGestures reports a single tap only after
        // the double-tap timeout has passed without a second tap.
        pointerScope.detectTapGestures(
            onDoubleTap = onDoubleTap,
            onTap = onTap
        )
    }
}

package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.cn
import unnamed.hy7
import unnamed.mk7
import unnamed.t20
import unnamed.t56
import unnamed.y67

/**
 * Runs until every pointer is up. Each event can change the scale, and the offset then stays
 * within bounds derived from the container size.
 */
suspend fun pinchZoomTransform(
    transformGestures: t20,
    scale: cn,
    listState: t56,
    scope: CoroutineScope,
    containerSize: y67<Long>,
    offset: cn
) {
    do {
        val event = t20.r(transformGestures)
        val currentSize = hy7.f(event, true)
        val previousSize = hy7.f(event, false)
        // A zero size on either side gives a zoom of 1, so the division never yields infinity or
        // NaN.
        val zoom =
            if ((currentSize == 0f) || (previousSize == 0f)) 1f else
                currentSize / previousSize
        val changes = event.a
        val centroid = hy7.e(event, true)
        // 9205357640488583168L is the packed "unspecified" offset
        val pan =
            if (mk7.c(centroid, 9205357640488583168L)) 0L else
                mk7.h(centroid, hy7.e(event, false))
        val currentScale = (scale.d() as Number).toFloat()
        // Scales up to 1.01 still count as unzoomed.
        val scaled = currentScale > 1.01f
        if (zoom != 1f || scaled) {
            // The scale stays within 1 to 5, so 4 times a zoom of 1.5 gives 5.
            val newScale = (currentScale * zoom).coerceIn(1f, 5f)
            val extraScale = newScale - 1f
            // The container size packs the width into the high and the height into the low 32 bits
            val maxOffsetX = (containerSize.value shr 32).toInt().toFloat() * extraScale / 2f
            val maxOffsetY = (containerSize.value and 0xffffffffL).toInt().toFloat() * extraScale / 2f
            val panningDown = mk7.f(pan) > 0f
            val panningUp = mk7.f(pan) < 0f
            val canScrollBackward = listState.e()
            val canScrollForward = listState.c()
            val atListEdge = (panningDown && !canScrollBackward) || (panningUp && !canScrollForward)
            // A pan counts as horizontal only when its x exceeds twice its y.
            val horizontalPan = abs(mk7.e(pan)) > abs(mk7.f(pan)) * 2f
            // && binds tighter than ||, so scaled qualifies only the list-edge case.
            if (zoom != 1f || horizontalPan || atListEdge && scaled) {
                for (change in changes) {
                    change.a()
                }
            }
            // Launching lets the loop keep reading events while settling runs.
            if (zoom != 1f || !mk7.c(pan, 0L)) {
                scope.launch {
                    settlePinchZoom(
                        zoom,
                        scale,
                        newScale,
                        offset,
                        pan,
                        maxOffsetX,
                        atListEdge,
                        scaled,
                        maxOffsetY
                    )
                }
            }
        }
        // Keep tracking while any pointer is still down
    } while (changes.any { it.d })
}

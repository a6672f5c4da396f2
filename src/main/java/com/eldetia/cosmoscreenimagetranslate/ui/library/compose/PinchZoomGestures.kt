package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import kotlinx.coroutines.CoroutineScope
import unnamed.a50
import unnamed.cn
import unnamed.p28
import unnamed.t56
import unnamed.y67

suspend fun pinchZoomGestures(
    pointerScope: p28,
    scale: cn,
    listState: t56,
    scope: CoroutineScope,
    containerSize: y67<Long>,
    offset: cn
) {
    // The block's receiver is passed as the t20 gesture scope for the transform loop.
    a50.h(pointerScope) {
        pinchZoomTransform(
            this, scale, listState, scope, containerSize, offset
        )
    }
}

package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import kotlinx.coroutines.CoroutineScope
import unnamed.qs7
import unnamed.y67

suspend fun CoroutineScope.syncDualPageState(
    useDualPage: Boolean,
    pagerState: qs7,
    pageCount: Int,
    lastDualPageState: y67<Boolean>
) {
    if (lastDualPageState.value != useDualPage) {
        // In dual mode each pager index covers two pages, so pager index 3 is logical page 6.
        val currentLogicalIndex = if (lastDualPageState.value) {
            pagerState.i() * 2
        } else {
            pagerState.i()
        }

        // Halving rounds down, so logical page 7 gives pager index 3. pageCount must be at least
        // 1, because coerceIn throws on an empty range.
        val newPagerIndex = if (useDualPage) {
            currentLogicalIndex / 2
        } else {
            currentLogicalIndex
        }.coerceIn(0, pageCount - 1)

        qs7.r(pagerState, newPagerIndex)
        lastDualPageState.value = useDualPage
    }
}

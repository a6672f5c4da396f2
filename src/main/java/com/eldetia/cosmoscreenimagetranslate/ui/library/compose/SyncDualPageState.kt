/*
 * Keeps the same page in view when switching between single- and dual-page layouts. A dual index
 * stands for twice that page, so dual 3 becomes single 6 and single 7 becomes dual 3, clamped to
 * pageCount minus 1. The new mode is stored only after the scroll returns.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

suspend fun CoroutineScope.syncDualPageState(
    useDualPage: Boolean,
    pagerState: PagerState,
    pageCount: Int,
    lastDualPageState: MutableState<Boolean>
) {
    if (lastDualPageState.value != useDualPage) {
        val currentLogicalIndex = if (lastDualPageState.value) {
            pagerState.currentPage * 2
        } else {
            pagerState.currentPage
        }

        val newPagerIndex = if (useDualPage) {
            currentLogicalIndex / 2
        } else {
            currentLogicalIndex
        }.coerceIn(0, pageCount - 1)

        pagerState.scrollToPage(newPagerIndex)
        lastDualPageState.value = useDualPage
    }
}

package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import kotlinx.coroutines.CoroutineScope
import unnamed.qs7

/**
 * Takes a pager index, which differs from the page number in dual-page mode.
 */
suspend fun CoroutineScope.scrollPagerTo(pagerState: qs7, targetPagerIndex: Int) {
    qs7.r(pagerState, targetPagerIndex)
}

/*
 * Jumps the pager to the given index without animation by calling scrollToPage.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.pager.PagerState

suspend fun CoroutineScope.scrollPagerTo(pagerState: PagerState, targetPagerIndex: Int) {
    pagerState.scrollToPage(targetPagerIndex)
}

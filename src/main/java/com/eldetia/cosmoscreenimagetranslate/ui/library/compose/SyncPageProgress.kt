/*
 * Converts the pager position to a page number, doubling it in dual-page mode, then passes it to
 * preloadPages and updateProgress. A number past the end skips both calls: dual page 3 with six
 * pages gives 6.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import android.content.Context
import com.eldetia.cosmoscreenimagetranslate.ui.library.ReaderViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

suspend fun CoroutineScope.syncPageProgress(
    useDualPage: Boolean,
    pagerState: PagerState,
    viewModel: ReaderViewModel,
    pages: State<List<*>>,
    context: Context,
    use32BitColor: State<Boolean>
) {
    val pageIndex = if (useDualPage) {
        pagerState.currentPage * 2
    } else {
        pagerState.currentPage
    }
    if (pageIndex < pages.value.size) {
        preloadPages(context, pages, use32BitColor, pageIndex)
        viewModel.updateProgress(pageIndex)
    }
}

package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import android.content.Context
import com.eldetia.cosmoscreenimagetranslate.ui.library.ReaderViewModel
import kotlinx.coroutines.CoroutineScope
import unnamed.bh9
import unnamed.qs7

suspend fun CoroutineScope.syncPageProgress(
    useDualPage: Boolean,
    pagerState: qs7,
    viewModel: ReaderViewModel,
    pages: bh9<List<*>>,
    context: Context,
    use32BitColor: bh9<Boolean>
) {
    // In dual mode the first page of a spread is reported, so pager index 2 gives page 4.
    val pageIndex = if (useDualPage) {
        pagerState.i() * 2
    } else {
        pagerState.i()
    }
    // Nothing happens when the index is at or past the page count.
    if (pageIndex < pages.value.size) {
        preloadPages(context, pages, use32BitColor, pageIndex)
        viewModel.updateProgress(pageIndex)
    }
}

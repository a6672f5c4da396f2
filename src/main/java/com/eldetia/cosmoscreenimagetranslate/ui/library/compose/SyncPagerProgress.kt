package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import android.content.Context
import com.eldetia.cosmoscreenimagetranslate.ui.library.ReaderViewModel
import kotlinx.coroutines.CoroutineScope
import unnamed.bh9
import unnamed.t56

suspend fun CoroutineScope.syncPagerProgress(
    listState: t56,
    viewModel: ReaderViewModel,
    context: Context,
    pages: bh9<List<*>>,
    use32BitColor: bh9<Boolean>
) {
    // The index is read once, so preloading and progress use the same page.
    val pageIndex = listState.d.b.g()
    preloadPages(context, pages, use32BitColor, pageIndex)
    viewModel.updateProgress(pageIndex)
}

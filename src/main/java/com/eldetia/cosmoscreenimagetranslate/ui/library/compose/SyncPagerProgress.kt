/*
 * Treats the first visible list item as the current page, passing its index to preloadPages and
 * then to the view model's updateProgress, without any bounds check.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import android.content.Context
import com.eldetia.cosmoscreenimagetranslate.ui.library.ReaderViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

suspend fun CoroutineScope.syncPagerProgress(
    listState: LazyListState,
    viewModel: ReaderViewModel,
    context: Context,
    pages: State<List<*>>,
    use32BitColor: State<Boolean>
) {
    val pageIndex = listState.firstVisibleItemIndex
    preloadPages(context, pages, use32BitColor, pageIndex)
    viewModel.updateProgress(pageIndex)
}

package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.lazy.LazyListState

/**
 * Delegates to LazyListState.scrollToItem with the target page.
 */
suspend fun CoroutineScope.scrollListToPage(listState: LazyListState, page: Int) {
    listState.scrollToItem(page)
}

package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import kotlinx.coroutines.CoroutineScope
import unnamed.t56

/**
 * Delegates to t56.i with the list state and target page.
 */
suspend fun CoroutineScope.scrollListToPage(listState: t56, page: Int) {
    t56.i(listState, page)
}

/*
 * Draws one long-strip page for a lazy list index by looking up its Uri in items and passing it to
 * LongStripPage.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

private class LazyItemContent(
    private val items: List<Uri>,
    private val use32BitColorDelegate: State<Boolean>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val uri = items[index]
        // Reading the State value inside composition makes this item recompose whenever the 32-bit
        // color flag changes.
        LongStripPage(uri = uri, use32BitColor = use32BitColorDelegate.value)
    }
}

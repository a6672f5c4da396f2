/*
 * Turns a per-manga span function into the index-based span lambda a lazy grid takes. invoke
 * forwards the grid scope unchanged and looks the index up in items.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity

class LibraryItemsSpan(
    private val span: (LazyGridItemSpanScope, MangaEntity) -> GridItemSpan,
    private val items: List<MangaEntity>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * items must line up with the grid's item count, because an index past its end throws
     * IndexOutOfBoundsException.
     */
    private fun packedSpan(gridScope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(gridScope, items[index])
    }

    override fun invoke(gridScope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return packedSpan(gridScope, index)
    }
}

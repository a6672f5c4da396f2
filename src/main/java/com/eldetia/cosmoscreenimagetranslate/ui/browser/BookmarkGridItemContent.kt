package com.eldetia.cosmoscreenimagetranslate.ui.browser

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/**
 * Inherits Lambda with the arity 4; each invocation renders the bookmark at the given index.
 */
class BookmarkGridItemContent(
    private val items: List<MangaEntity>,
    private val onBrowse: (String) -> Unit,
    private val selectedBookmarkForDetail: MutableState<MangaEntity?>,
) : Lambda<Unit>(4) {

    @Composable
    fun invoke(item: LazyGridItemScope, index: Int) {
        // Index must be within items, otherwise List.get throws.
        val manga = items.get(index)
        // Keyed on manga so the action objects are rebuilt only when the item at this index
        // changes.
        val onDetailAction = remember(manga) { SelectBookmarkForDetailAction(manga, selectedBookmarkForDetail) }
        val onBrowseAction = remember(onBrowse, manga) { BrowseBookmarkAction(onBrowse, manga) }
        BookmarkGridItem(manga, onDetailAction, onBrowseAction)
    }
}

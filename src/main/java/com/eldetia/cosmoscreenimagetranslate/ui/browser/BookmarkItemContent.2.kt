package com.eldetia.cosmoscreenimagetranslate.ui.browser

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity
import unnamed.nx5
import unnamed.x06
import unnamed.y67

/**
 * Inherits nx5 with the argument 4; each invocation renders the bookmark at the given index.
 */
class BookmarkItemContent(
    private val items: List<MangaEntity>,
    private val onBrowse: (MangaEntity) -> Unit,
    private val selectedBookmarkForDetail: y67,
) : nx5(4) {

    @Composable
    fun invoke(item: x06, index: Int) {
        // Index must be within items, otherwise List.get throws.
        val manga = items.get(index)
        // Keyed on manga so the action objects are rebuilt only when the item at this index
        // changes.
        val onDetailAction = remember(manga) { BookmarkDetailAction(manga, selectedBookmarkForDetail) }
        val onBrowseAction = remember(onBrowse, manga) { BookmarkBrowseAction(onBrowse, manga) }
        BookmarkGridItem(manga, onDetailAction, onBrowseAction)
    }
}

/*
 * Builds the per-index content lambda for a lazy grid. Each call looks up the manga at that index,
 * reads the current set of selected ids, and renders a MangaGridItem with its selection flag and
 * handlers. The handlers are remembered, so each one is rebuilt only when its own inputs change.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity
import com.eldetia.cosmoscreenimagetranslate.ui.library.components.MangaGridItem

// Grid cell content: one MangaGridItem per entry, wired to selection state and click handlers.
fun LibraryItemsContent(
    items: List<MangaEntity>,
    isSelectionMode: Boolean,
    viewModel: LibraryViewModel,
    onMangaClick: (MangaEntity) -> Unit,
    selectedMangaIds: State<Set<Long>>,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val manga = items[index]
    val selectedIds = selectedMangaIds.value

    val isSelected = remember(selectedIds) {
        // The key is only the set read from selectedMangaIds.value. Reading that state inside the
        // lambda is what makes the cell recompose when the selection changes.
        selectedIds.contains(manga.id)
    }
    val clickHandler = remember(isSelectionMode, viewModel, manga, onMangaClick) {
        // isSelectionMode is one of the keys, so toggling the mode builds a new handler rather
        // than reusing one that captured the old mode.
        MangaItemClick(isSelectionMode, viewModel, manga, onMangaClick)
    }
    val longClickHandler = remember(viewModel, manga) {
        MangaItemLongClick(viewModel, manga)
    }

    MangaGridItem(
        manga,
        isSelected,
        clickHandler,
        longClickHandler
    )
}

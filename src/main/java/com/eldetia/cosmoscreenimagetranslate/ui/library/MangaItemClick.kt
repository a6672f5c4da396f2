package com.eldetia.cosmoscreenimagetranslate.ui.library

import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity

/**
 * Tap on a grid item: toggles the selection in selection mode, otherwise opens the manga.
 */
class MangaItemClick(
    private val isSelectionMode: Boolean,
    private val viewModel: LibraryViewModel,
    private val manga: MangaEntity,
    private val onMangaClick: (MangaEntity) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (isSelectionMode) viewModel.toggleSelection(manga.id) else onMangaClick(manga)
    }
}

/** Long press on a grid item: always toggles its selection. */
class MangaItemLongClick(
    private val viewModel: LibraryViewModel,
    private val manga: MangaEntity,
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleSelection(manga.id)
    }
}

/*
 * Starts one coroutine per chapter in the caller's scope to count its pages, and countingSemaphore
 * limits how many scans run at once. run returns without waiting for these jobs. Each id goes into
 * resolvedChapterIds before its job starts, and only a positive count is written to the row.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withPermit

/**
 * Resolves pages count.
 */
internal class ResolveMissingPageCountsAction(
    private val toResolve: List<ChapterEntity>,
    private val viewModel: MangaDetailViewModel
) {
    suspend fun run(scope: CoroutineScope) {
        toResolve.forEach { chapter ->
            viewModel.resolvedChapterIds.add(chapter.id)
            scope.launch {
                viewModel.countingSemaphore.withPermit {
                    val totalPages = viewModel.scanner.resolvePageCount(chapter)
                    if (totalPages > 0) {
                        viewModel.chapterDao.updateChapter(chapter.copy(totalPages = totalPages))
                    }
                }
            }
        }
    }
}

/*
 * Launches one coroutine per chapter to resolve its page count again. A non-negative count that
 * differs is written back through chapterDao, and chapters with at least one page are added to
 * resolvedChapterIds.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun MangaDetailViewModel.recountChapterPages(
    scope: CoroutineScope,
    chapters: List<ChapterEntity>
) {
    for (chapter in chapters) {
        scope.launch {
            // The semaphore limits how many chapters are counted at once
            countingSemaphore.acquire()
            try {
                val actual = scanner.resolvePageCount(chapter)
                if (actual >= 0 && actual != chapter.totalPages) {
                    chapterDao.updateChapter(chapter.copy(totalPages = actual))
                }
                if (actual > 0) resolvedChapterIds.add(chapter.id)
            } finally {
                countingSemaphore.release()
            }
        }
    }
}

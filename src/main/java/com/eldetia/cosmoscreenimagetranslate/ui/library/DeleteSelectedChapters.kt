package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.app.Application
import android.net.Uri
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile

suspend fun MangaDetailViewModel.deleteSelectedChapters(selectedIds: Set<Long>) {
    val context = getApplication<Application>()
    for (id in selectedIds) {
        // Ids with no stored chapter are skipped.
        val chapter = chapterDao.getChapterById(id) ?: continue
        // A failure on one chapter is logged and the loop moves on; that chapter's row is kept.
        try {
            val uri = Uri.parse(chapter.url)
            // Tree URIs and single document URIs need different document wrappers
            val doc = if (DocumentsContract.isTreeUri(uri)) {
                DocumentFile.fromTreeUri(context, uri)
            } else {
                DocumentFile.fromSingleUri(context, uri)
            }
            if (!doc!!.delete() && doc.exists()) throw IllegalStateException("Could not delete chapter document: $uri")
            // The row is removed once the file is deleted or was already gone.
            chapterDao.deleteChapter(chapter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

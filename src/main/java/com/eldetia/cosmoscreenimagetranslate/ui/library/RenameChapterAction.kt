/*
 * Renames a chapter's document through DocumentFile, then saves the new uri and name on its
 * database row. If that save fails, the document is renamed back. Any failure, including a missing
 * document or a refused rename, ends quietly with a printed stack trace.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.app.Application
import android.net.Uri
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity
import kotlinx.coroutines.CancellationException

/**
 * Renames chapter file.
 */
internal class RenameChapterAction(
    private val chapter: ChapterEntity,
    private val viewModel: MangaDetailViewModel,
    private val newTitle: String
) {
    suspend fun run() {
        try {
            val uri = Uri.parse(chapter.url)
            val file = if (DocumentsContract.isTreeUri(uri)) {
                DocumentFile.fromTreeUri(viewModel.getApplication<Application>(), uri)
            } else {
                DocumentFile.fromSingleUri(viewModel.getApplication<Application>(), uri)
            } ?: return
            if (!file.exists()) return

            val isDirectory = file.isDirectory
            // Only files keep an extension: "ch1.cbz" yields ".cbz", while a folder or a name
            // without a dot yields none.
            val ext = if (!isDirectory && chapter.name.contains(".")) "." + chapter.name.substringAfterLast(".", chapter.name) else ""
            // With ext ".cbz", "Ch 2" becomes "Ch 2.cbz", and "Ch 2.CBZ" is kept as given.
            val finalTitle = if (newTitle.endsWith(ext, ignoreCase = true) || ext.isEmpty()) newTitle else "$newTitle$ext"

            // Read before renaming, because after renameTo the DocumentFile reports the new name.
            val oldName = file.name
            if (file.renameTo(finalTitle)) {
                val newUri = file.uri
                val updatedChapter = chapter.copy(url = newUri.toString(), name = finalTitle)
                try {
                    viewModel.chapterDao.updateChapter(updatedChapter)
                } catch (e: Exception) {
                    // The row keeps the old url, so the file gets its old name back to match it.
                    if (oldName != null && e !is CancellationException) file.renameTo(oldName)
                    throw e
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

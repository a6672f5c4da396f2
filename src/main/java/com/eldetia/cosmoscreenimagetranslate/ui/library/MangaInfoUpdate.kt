/*
 * Renames a manga's folder to a new title, saves the updated record, then writes its metadata. A
 * successful rename puts the folder's new uri into the saved url, and a failed save renames the
 * folder back. Errors are printed, not passed to the caller.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.net.Uri

import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity

import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.CancellationException

suspend fun MangaDetailViewModel.applyMangaInfoUpdate(
    currentManga: MangaEntity,
    updatedManga: MangaEntity,
    newTitle: String
) {
    try {
        val uri = Uri.parse(currentManga.url)
        val doc = DocumentFile.fromTreeUri(getApplication(), uri)!!
        var finalManga = updatedManga
        val oldName = doc.getName()
        var renamed = false

        // There is no rename when the folder is missing or already named newTitle, and
        // updatedManga is then saved as given.
        if (doc.exists() && doc.getName() != newTitle) {
            if (doc.renameTo(newTitle)) {
                finalManga = finalManga.copy(url = doc.uri.toString())
                renamed = true
            }
        }
        try {
            mangaDao.updateManga(finalManga)
        } catch (e: Exception) {
            // The stored record keeps the old url, so the folder gets its old name back to match
            // it.
            if (renamed && oldName != null && e !is CancellationException) doc.renameTo(oldName)
            throw e
        }
        scanner.writeMetadata(finalManga)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

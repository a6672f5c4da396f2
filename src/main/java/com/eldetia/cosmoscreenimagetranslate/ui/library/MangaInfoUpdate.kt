package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.net.Uri

import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity

import androidx.documentfile.provider.DocumentFile

suspend fun MangaDetailViewModel.applyMangaInfoUpdate(
    currentManga: MangaEntity,
    updatedManga: MangaEntity,
    newTitle: String
) {
    // Any exception here skips both the database update and the metadata write, leaving everything
    // unchanged.
    try {
        val uri = Uri.parse(currentManga.url)
        val doc = DocumentFile.fromTreeUri(getApplication(), uri)!!
        var finalManga = updatedManga

        if (doc.exists() && doc.getName() != newTitle) {
            // The url changes only when the rename succeeds, because the renamed document has a
            // new uri.
            if (doc.renameTo(newTitle)) {
                finalManga = finalManga.copy(url = doc.uri.toString())
            }
        }
        mangaDao.updateManga(finalManga)
        scanner.writeMetadata(finalManga)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

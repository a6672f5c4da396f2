package com.eldetia.cosmoscreenimagetranslate.domain.library.service

import android.net.Uri

import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity

/**
 * Counts the pages of an archive chapter, or the image files of a folder chapter; 0 on any error.
 */
private suspend fun LibraryScanner.resolvePageCount(chapter: ChapterEntity): Int {
    val uri = Uri.parse(chapter.url)
    val name = chapter.name
    // Archive detection goes by the chapter name, not the URL. Any failure yields 0 instead of
    // propagating.
    return try {
        if (isSupportedArchive(name)) countPagesInArchive(uri)
        else listFilesFast(uri).count { !it.isDirectory && isImage(it.name) }
    } catch (e: Exception) { 0 }
}

package com.eldetia.cosmoscreenimagetranslate.domain.library.service

import android.net.Uri

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Emits [folderUri] when it looks like a manga folder (archives, ComicInfo.xml, more than two images,
 * or image subfolders below the root) and walks its visible subfolders recursively.
 */
internal fun LibraryScanner.findMangaFoldersFlow(
    folderUri: Uri,
    folderName: String,
    isRoot: Boolean
): Flow<LibraryScanner.MangaFolder> = flow {
    // A hidden folder is skipped together with its whole subtree.
    if (folderName.startsWith('.')) return@flow

    val contents = listFilesFast(folderUri)
    val subDirs = contents.filter { it.isDirectory && !it.name.startsWith('.') }
    
    val hasArchive = contents.any { isSupportedArchive(it.name) }
    val hasComicInfo = contents.any { it.name.equals("ComicInfo.xml", ignoreCase = true) }
    val imageCount = contents.count { isImage(it.name) }

    // Three or more images qualify; one or two alone do not.
    val containsManyImages = imageCount > 2
    // The root never qualifies just for having image subfolders.
    val containsImagesInSubFolders = !isRoot && subDirs.any { hasImagesQuick(it.uri) }
    val hasContent = hasArchive || hasComicInfo || containsManyImages || containsImagesInSubFolders

    if (hasContent) {
        emit(LibraryScanner.MangaFolder(folderUri, folderName, contents))
    }

    // A matching folder below the root is treated as a series itself; its subfolders are not searched.
    if (!isRoot && hasContent) return@flow

    // Reached for the root always, and for deeper folders only when they matched nothing.
    subDirs.forEach { subDir ->
        emitAll(findMangaFoldersFlow(subDir.uri, subDir.name, false))
    }
}

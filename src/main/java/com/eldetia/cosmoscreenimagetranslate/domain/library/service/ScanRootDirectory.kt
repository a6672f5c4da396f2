package com.eldetia.cosmoscreenimagetranslate.domain.library.service

import android.net.Uri

import kotlinx.coroutines.channels.Channel

import kotlin.jvm.internal.Ref

import androidx.documentfile.provider.DocumentFile

/**
 * Walks the tree under [rootUri], reports every manga folder found and sends it to [channel],
 * then closes the channel.
 */
internal suspend fun LibraryScanner.scanRootFolders(
    rootUri: Uri,
    channel: Channel<LibraryScanner.MangaFolder>,
    totalDiscovered: Ref.IntRef,
    onProgress: ((name: String, processed: Int, discovered: Int) -> Unit)?,
    totalProcessed: Ref.IntRef,
) {
    // Falls back to "Root" when the tree has no readable name.
    val rootName = DocumentFile.fromTreeUri(context, rootUri)?.name ?: "Root"

    findMangaFoldersFlow(rootUri, rootName, true).collect(
        RootDirectoryFolderCollector(
            totalDiscovered = totalDiscovered,
            onProgress = onProgress,
            totalProcessed = totalProcessed,
            folderChannel = channel,
        )
    )

    // Reached only after the walk finishes, so receivers iterating the channel stop once every
    // folder has been delivered.
    channel.close()
}

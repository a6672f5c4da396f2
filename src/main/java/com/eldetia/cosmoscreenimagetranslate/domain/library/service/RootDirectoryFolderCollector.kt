/*
 * Takes each manga folder from the folder search flow, bumps the shared discovered count, reports
 * progress, then hands the folder to the channel; the processed count is only read here.
 */
package com.eldetia.cosmoscreenimagetranslate.domain.library.service

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

import kotlin.jvm.internal.Ref

/**
 * Counts each discovered folder, reports progress and forwards the folder to [folderChannel].
 */
internal class RootDirectoryFolderCollector(
    private val totalDiscovered: Ref.IntRef,
    private val onProgress: ((name: String, processed: Int, discovered: Int) -> Unit)?,
    private val totalProcessed: Ref.IntRef,
    private val folderChannel: Channel<LibraryScanner.MangaFolder>,
) : FlowCollector<LibraryScanner.MangaFolder> {
    override suspend fun emit(value: LibraryScanner.MangaFolder) {
        // Incremented before reporting, so the first folder reports discovered as 1.
        totalDiscovered.element++
        onProgress?.invoke(value.name, totalProcessed.element, totalDiscovered.element)
        // Suspends while the channel is full, pausing the folder search until a receiver catches
        // up.
        folderChannel.send(value)
    }
}

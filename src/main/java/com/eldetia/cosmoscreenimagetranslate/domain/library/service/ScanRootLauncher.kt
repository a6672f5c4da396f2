/*
 * Runs one root scan as a producer–consumer pipeline in the receiver scope. A producer walks the
 * root and feeds folders into the channel, while four consumers drain it. The semaphore caps how
 * many folders are processed at once. The IntRef counters are shared across these coroutines to
 * drive progress callbacks.
 */
package com.eldetia.cosmoscreenimagetranslate.domain.library.service

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlin.jvm.internal.Ref

@Suppress("LongParameterList")
internal suspend fun CoroutineScope.launchRootScan(
    scanner: LibraryScanner,
    uri: Uri,
    folderChannel: ReceiveChannel<LibraryScanner.MangaFolder>,
    totalDiscovered: Ref.IntRef,
    onProgress: ((String, Int, Int) -> Unit)?,
    totalProcessed: Ref.IntRef,
    semaphore: Semaphore,
    rootId: Long,
    localCategoryId: Long,
) {
    // 1. Launch Producer to walk the filesystem
    launch {
        scanner.collectRootEntries(uri, folderChannel, totalDiscovered, onProgress, totalProcessed)
    }

    // 2. Launch Consumers to process folders in parallel
    repeat(4) {
        launch {
            // Each consumer loops until the channel is closed and empty, and each folder is
            // received by exactly one consumer.
            for (folder in folderChannel) {
                semaphore.withPermit {
                    // The counter values passed here are read without the lock and may lag behind
                    // other consumers.
                    scanner.processMangaFolder(
                        rootId,
                        folder,
                        totalProcessed.element,
                        totalDiscovered.element,
                        localCategoryId,
                        onProgress,
                    )
                    // The increment runs under a lock because consumers may run on different
                    // threads. The returned count drives the progress callback, so the third
                    // folder to finish reports 3.
                    val processed = synchronized(totalProcessed) { ++totalProcessed.element }
                    onProgress?.invoke(folder.name, processed, totalDiscovered.element)
                }
            }
        }
    }
}

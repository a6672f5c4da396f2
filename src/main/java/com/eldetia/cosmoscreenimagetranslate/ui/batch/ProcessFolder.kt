package com.eldetia.cosmoscreenimagetranslate.ui.batch

import android.net.Uri
import android.util.Log

/**
 * Returns 0 if cancelled before starting, and null if no file tree exists. Any non-empty
 * relativePath always takes the error branch. Otherwise it returns processWithFileTree's count as
 * an Int.
 */
internal suspend fun processFolder(
    processor: BatchImageFileProcessor,
    isCancelled: () -> Boolean,
    checkPause: suspend () -> Unit,
    relativePath: String,
    uri: Uri,
    translationProcessor: BatchImageTranslationProcessor,
    settings: BatchImageTranslationSettings,
    onProgress: (Float, String) -> Unit,
    onError: (String) -> Unit,
    maxFiles: Int,
): Int? {

    if (isCancelled()) {
        Log.d(processor.tag, "Translation cancelled during folder processing")
        return 0
    }

    checkPause()

    // An empty path marks the root run. Progress, the per-folder records and the archive cache are
    // reset, but an already built tree is reused.
    if (relativePath.isEmpty()) {

        // If processing the entire structure, we start fresh
        processor.processedImagesByFolder.clear()
        processor.totalProgress = 0
        processor.clearArchiveCache()

        // Build the virtual file tree if not already built
        if (processor.rootNode == null) {
            Log.d(processor.tag, "Building file tree for processing")
            processor.rootNode = processor.fileTree.buildFileTree(uri)
        }
    }

    // Ensure we have a file tree
    if (relativePath.isEmpty() && processor.rootNode != null) {

        // Process the entire structure using the in-memory tree.
        return processor.processWithFileTree(
            processor.rootNode!!,
            translationProcessor,
            settings,
            onProgress,
            onError,
            isCancelled,
            checkPause,
            maxFiles,
        ).toInt().also {
            // The archive cache is cleared both before and after the root run.
            processor.clearArchiveCache() // Clear archive cache after root processing
        }

    } else {

        Log.e(processor.tag, "Error: File tree not available for processing")
        Log.e(processor.tag, "File tree not available for processing")

        return null
    }
}

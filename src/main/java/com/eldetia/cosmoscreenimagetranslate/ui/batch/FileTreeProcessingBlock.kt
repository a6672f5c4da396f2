/*
 * Translates up to maxFiles images from one file-tree node through the shared processor, then,
 * unless the output format is IMAGE, archives eligible folders. Progress goes out through
 * onProgress using processor.totalProgress, a counter shared with the processor that this code
 * increments per image and per archive callback. Per-folder success counts build up in
 * processor.processedImagesByFolder and are read in the archive phase, so all images must be
 * processed before any archive is built.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.batch

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class FileTreeProcessingBlock(
    private val node: BatchImageFileTree.FileNode,
    private val maxFiles: Int,
    private val isCancelled: () -> Boolean,
    private val checkPause: suspend () -> Unit,
    private val onProgress: (Float, String) -> Unit,
    private val processor: BatchImageFileProcessor,
    private val translationProcessor: BatchImageTranslationProcessor,
    private val settings: BatchImageTranslationSettings,
    private val onError: (String) -> Unit,
) {
    suspend fun process(): Int {
        var processedCount = 0
        val allImageFiles = node.getAllImageFiles()
        // Keeps only the first maxFiles images, e.g. 10 images with maxFiles 3 processes the first
        // 3.
        val imagesToProcess = if (maxFiles < allImageFiles.size) allImageFiles.take(maxFiles) else allImageFiles

        // 1. Process images
        for (imageFile in imagesToProcess) {
            if (isCancelled()) break
            checkPause()
            
            try {
                // Reports the file name before its work starts, with the counter not yet
                // incremented.
                onProgress(processor.totalProgress.toFloat(), imageFile.name)
                
                // Images with an entry name are read from inside an archive; the rest are read
                // straight from their uri.
                if (imageFile.archiveEntryName != null) {
                    processor.processArchiveImage(imageFile.uri, imageFile.archiveEntryName, imageFile.relativePath, translationProcessor, settings)
                } else {
                    processor.processImage(imageFile.uri, imageFile.relativePath, translationProcessor, settings)
                }
                
                // Adds a 500 ms pause after each image when the translator service is "cosmo_ai".
                if (settings.translatorService == "cosmo_ai") {
                    delay(500)
                }
                
                // Counters change only after a successful call, so failed images never count
                // toward the folder archive checks.
                processedCount++
                processor.totalProgress++
                onProgress(processor.totalProgress.toFloat(), imageFile.name)
                
                val folderKey = imageFile.relativePath
                processor.processedImagesByFolder[folderKey] = (processor.processedImagesByFolder[folderKey] ?: 0) + 1
                
            } catch (e: CancellationException) {
                // Rethrows cancellation so the generic handler below does not swallow it.
                throw e
            } catch (e: Exception) {
                Log.e(processor.tag, "Error processing image ${imageFile.name}: ${e.message}", e)
                // The error is reported and the loop moves on to the next image.
                onError("Error processing ${imageFile.name}: ${e.message}")
            }
        }

        // 2. Create archives for processed folders if required
        if (settings.outputFormat != BatchImageOutputFormat.IMAGE) {
            val allDirectories = node.getAllDirectories()
            for (directory in allDirectories) {
                if (isCancelled()) break
                
                val processedCountInSubtree = processor.processedImagesByFolder[directory.relativePath] ?: 0
                // Counts only direct file children, e.g. 6 images, maxFiles 4 and 4 processed
                // still qualifies through the limit branch.
                val totalImagesInSubtree = directory.children.count { !it.isDirectory }
                val hasSubfolders = directory.children.any { it.isDirectory }
                
                // A folder without subfolders is archived once at least four of its images were processed
                // and either all of them are done or the file limit was reached.
                if (processedCountInSubtree > 0 &&
                    (processedCountInSubtree == totalImagesInSubtree || processedCount >= maxFiles) &&
                    processedCountInSubtree >= 4 &&
                    !hasSubfolders
                ) {
                    // A root with an empty path uses its own name; otherwise "a/b" yields "b".
                    val archiveName = if (directory.relativePath.isEmpty()) {
                        directory.name
                    } else {
                        directory.relativePath.split("/").last()
                    }
                    onProgress(processor.totalProgress.toFloat(), "Creating archive: $archiveName")
                    // Each archive progress callback ignores its value and just advances the
                    // shared counter.
                    processor.createArchiveForFolder(archiveName, directory.relativePath, settings) { _: Float ->
                        processor.totalProgress++
                        onProgress(processor.totalProgress.toFloat(), "Creating archive: $archiveName")
                    }
                }
            }
        }
        
        // Returns successful images only, not attempted ones.
        return processedCount
    }
}

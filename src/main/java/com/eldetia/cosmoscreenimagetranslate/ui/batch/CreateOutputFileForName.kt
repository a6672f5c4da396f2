/*
 * Creates the document a translated image is written to, mirroring the source's relative
 * subfolders under a "_translated" directory whose URI is cached on the processor after it is
 * first created, and returns the new file's URI with the chosen extension.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.batch

import android.net.Uri
import android.os.Build
import androidx.documentfile.provider.DocumentFile

internal suspend fun createOutputFileForName(
    processor: BatchImageFileProcessor,
    settings: BatchImageTranslationSettings,
    displayName: String,
    relativePath: String,
): Pair<Uri, String> {

    // JPEG is used only below Android 11 when compressionLevel is 0.99 or higher; every other case
    // gets WebP.
    val outputExtension =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && settings.compressionLevel >= 0.99f)
            ".jpg"
        else
            ".webp"

    // Only the last extension is replaced, so "a.b.png" becomes "a.b.webp"; a name without a dot
    // is kept whole.
    val outputFileName = displayName.substringBeforeLast(".", displayName) + outputExtension

    // Ensure translated folder exists
    if (processor.translatedFolderUri == null) {
        val original = DocumentFile.fromTreeUri(processor.applicationContext, processor.selectedFolderUri!!)
        val translated = original!!.createDirectory(original.name + "_translated")
        processor.translatedFolderUri = translated!!.uri
    }

    // Navigate to the subfolder structure in translated folder
    var parent: DocumentFile? =
        DocumentFile.fromTreeUri(processor.applicationContext, processor.translatedFolderUri!!)

    // Empty segments from leading, trailing or doubled slashes are skipped, and existing folders
    // are reused before missing ones are created.
    for (part in relativePath.split("/").filter { it.isNotEmpty() }) {

        val child = parent!!.findFile(part) ?: parent.createDirectory(part)!!

        parent = child
    }

    val mime = if (outputExtension == ".jpg") "image/jpeg" else "image/webp"

    val out = parent!!.createFile(mime, outputFileName)

    val outFile = out!!

    return Pair(outFile.uri, outputExtension)
}

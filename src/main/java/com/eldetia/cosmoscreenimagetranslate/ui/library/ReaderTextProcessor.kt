/*
 * Keeps two lists of text regions found on page images, detected and translated, each entry tying
 * its text to an image name and a pixel rectangle. The translated list is handed out as a copy,
 * and cleanup empties both lists.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect

class ReaderTextProcessor(
    private val context: Context,
    private val loadingCallback: (Boolean) -> Unit,
    private val errorCallback: (String) -> Unit,
    private val getCurrentImageFileCallback: () -> String?,
    private val getAllImageFilesCallback: () -> List<String>,
    private val getCurrentBitmapCallback: () -> Bitmap?,
    private val viewModel: ReaderViewModel
) {

    private val TAG = "ReaderTextProcessor"

    // Списки для хранения распознанного и переведённого текста
    private val _detectedTextEntries = kotlin.collections.ArrayList<DetectedTextEntry>()
    private val _translatedTextEntries = kotlin.collections.ArrayList<TranslatedTextEntry>()

    fun detectCurrentPage() {

    }

    fun detectAllPagesAndTranslate(onlyDetect: Boolean) {

    }

    /**
     * toList builds a new list in insertion order, so later changes to the backing list do not
     * reach the caller. No reordering happens here.
     */
    fun getSortedTranslatedTextEntries(): List<TranslatedTextEntry> = _translatedTextEntries.toList()

    /**
     * After this, getSortedTranslatedTextEntries returns an empty list until entries are added
     * again.
     */
    fun cleanup() {
        _detectedTextEntries.clear()
        _translatedTextEntries.clear()
    }

    data class DetectedTextEntry(
        val imageName: String,
        val text: String,
        val boundingBox: Rect
    )

    data class TranslatedTextEntry(
        val imageName: String,
        val text: String,
        val boundingBox: Rect
    )
}

/*
 * Builds a MangaTextRenderer from the given context and clears that renderer's cache when cleanup
 * is called.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.content.Context
import androidx.documentfile.provider.DocumentFile

class ReaderPaintingManager(
    private val context: Context,
    private val loadingCallback: (Any) -> Unit,
    private val errorCallback: (Any) -> Unit,
    private val textProcessor: ReaderTextProcessor,
    private val viewModel: ReaderViewModel,
) {
    private val TAG = "ReaderPaintingManager"
    private val renderer = MangaTextRenderer(context)

    @Suppress("unused")
    fun paintTranslationsOntoImages(allImageFiles: List<DocumentFile>) {
    }

    @Suppress("unused")
    fun cleanup() {
        // Clears only the renderer's cache; the other held references are left as they are.
        renderer.clearCache()
    }
}

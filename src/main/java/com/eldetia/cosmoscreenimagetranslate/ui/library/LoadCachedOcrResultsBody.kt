/*
 * Reads the translation session cached by AdvancedImageTextProcessor and publishes its OCR chunks
 * to _ocrChunks. When a popup is requested, it emits ShowOcrResults if there are chunks, or calls
 * onInpaintSuccess if there are none.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.app.Application
import com.eldetia.cosmoscreenimagetranslate.core.ai.AdvancedImageTextProcessor
import kotlinx.serialization.json.Json

suspend fun MangaDetailViewModel.loadCachedOcrResultsBody(shouldTriggerPopup: Boolean) {
    val context = getApplication<Application>()
    val processor = AdvancedImageTextProcessor(context)
    val cacheFile = processor.cacheFile

    if (cacheFile.exists()) {
        val jsonFormat = Json { ignoreUnknownKeys = true }
        val session = try {
            jsonFormat.decodeFromString(
                AdvancedImageTextProcessor.TranslationSession.serializer(),
                cacheFile.readText()
            )
        } catch (e: Exception) {
            // A missing, unreadable or malformed cache counts as no session, so the current state
            // is left unchanged.
            null
        }

        session?.let {
            _ocrChunks.value = it.ocrChunks
            if (shouldTriggerPopup && it.ocrChunks.isNotEmpty()) {
                _uiEvent.emit(MangaDetailEvent.ShowOcrResults)
            } else if (it.ocrChunks.isEmpty() && shouldTriggerPopup) {
                onInpaintSuccess()
            }
        }
    }
}

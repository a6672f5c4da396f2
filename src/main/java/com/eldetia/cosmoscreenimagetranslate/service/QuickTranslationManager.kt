package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.Toast
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.service.translation.DownloadNotificationHelper
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationService
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode
import com.eldetia.cosmoscreenimagetranslate.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs one quick-translate pass over a captured bitmap: preprocess, recognize text, translate,
 * then draw an overlay. Settings are read through the lambdas at each use, so a pass sees current
 * values rather than ones fixed at construction.
 */
class QuickTranslationManager(
    private val context: Context,
    private val lifecycleScope: CoroutineScope,
    private val screenTextRecognizer: ScreenTextRecognizer,
    private val uiManager: FloatingButtonUIManager,
    private val getTranslationService: () -> TranslationService?,
    private val getSourceLanguage: () -> String,
    private val getTargetLanguage: () -> String,
    private val getShowProgressiveUpdates: () -> Boolean,
    private val getBatchSize: () -> Int,
    private val getActualScaleFactor: (Bitmap) -> Float,
    private val applyPreprocessing: (Bitmap) -> Bitmap,
    private val getRenderingMode: () -> OverlayRenderingMode,
    private val getExpansionFactor: () -> Float
) {
    private val TAG = "QuickTranslationManager"

    /**
     * Every early exit and the catch below restore the button and clear loading, so the user can
     * capture again.
     */
    fun processScreenCapture(bitmap: Bitmap) {
        // Set on the caller's thread before the coroutine starts, so loading shows at once.
        uiManager.setLoading(true)

        lifecycleScope.launch(Dispatchers.Default) {
            try {
                // Start capture timing phase
                val logger = PerformanceLogger.getInstance()
                logger.startCaptureTiming()

                // Start preprocessing timing phase
                logger.startPreprocessingTiming()

                // Run preprocessing and translation-service preparation in parallel
                val preprocessingJob = async(Dispatchers.Default) {
                    applyPreprocessing(bitmap)
                }

                // Model preparation overlaps with preprocessing and OCR. Exceptions are logged and
                // swallowed here, and a missing service yields null, so awaiting this job never
                // throws.
                val translationReadyJob = async(Dispatchers.IO) {
                    try {
                        // Create a download callback for model downloads
                        val downloadCallback =
                            DownloadNotificationHelper.createListener(context, lifecycleScope) {
                                // Error occurred during download
                                uiManager.setButtonVisibility(true)
                                uiManager.setLoading(false)
                            }

                        // Get the translation service and make sure its models are ready
                        val service = getTranslationService() ?: return@async null
                        val src = getSourceLanguage()
                        val tgt = getTargetLanguage()

                        service.ensureReady(src, tgt, downloadCallback)
                    } catch (e: Exception) {
                        Log.e(TAG, "Error preparing translation service: ${e.message}")
                    }
                }

                // Wait for preprocessing before starting OCR
                val processedBitmap = preprocessingJob.await()
                logger.endPreprocessingTiming()

                // Start text recognition timing phase
                logger.startTextRecognitionTiming()

                // Recognize text in the preprocessed bitmap using the source language
                val sourceLang = getSourceLanguage()
                // Taken from the original bitmap, which is also the one passed to overlay
                // preparation.
                val scaleFactor = getActualScaleFactor(bitmap)
                val result =
                    screenTextRecognizer.recognizeText(processedBitmap, sourceLang, scaleFactor)

                // Null means recognition produced no result. An empty result is handled separately
                // below with a different message.
                if (result == null) {
                    // No recognition result - reset UI state so user can try again
                    withContext(Dispatchers.Main) {
                        // Toasts and button state must be touched on the main thread, so every UI
                        // reset switches context first.
                        Toast.makeText(
                            context,
                            context.getString(R.string.no_text_recognized),
                            Toast.LENGTH_SHORT
                        ).show()
                        uiManager.setButtonVisibility(true) // Reset the button visibility
                        uiManager.setLoading(false)
                    }
                    return@launch
                }

                // We have a valid recognition result (even if empty)
                val (recognizedTexts, mergedBlocks) = result

                // End text recognition timing phase
                logger.endTextRecognitionTiming(recognizedTexts.size, mergedBlocks.size)

                if (mergedBlocks.isEmpty()) {
                    // Text recognized but no valid blocks to display
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.no_text_to_translate),
                            Toast.LENGTH_SHORT
                        ).show()
                        uiManager.setButtonVisibility(true) // Reset the button visibility
                        uiManager.setLoading(false)
                    }
                    return@launch
                }

                // Filter out very short text blocks (likely icons or UI elements)
                val filteredBlocks = mergedBlocks.filter { it.text.trim().length > 1 }

                if (filteredBlocks.isEmpty()) {
                    // No valid text blocks to translate
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.no_text_to_translate),
                            Toast.LENGTH_SHORT
                        ).show()
                        uiManager.setButtonVisibility(true) // Reset the button visibility
                        uiManager.setLoading(false)
                    }
                    return@launch
                }

                // Awaited only after the blocks pass the checks above, so a capture with nothing
                // to translate never waits on model downloads. The result is ignored, and the
                // service is fetched again for each translate call.
                translationReadyJob.await() // Ensure service is ready

                // Sort filtered blocks by vertical position (top to bottom)
                val sortedBlocks = filteredBlocks.sortedBy { it.boundingBox?.top ?: 0 }

                var isFirstBatch = true

                // Process translation and UI update based on the progressive updates setting
                if (!getShowProgressiveUpdates()) {
                    // Non-progressive translation - translate all blocks at once
                    val allTranslations =
                        screenTextRecognizer.translateBlocks(sortedBlocks, getTranslationService(), getSourceLanguage(), getTargetLanguage())

                    // Failed blocks come back as "Error: ..." strings; report the first one
                    val anyError = allTranslations.any { it.startsWith("Error:") }
                    // The isNotEmpty guard matters because all() on an empty list is true.
                    val allFailed =
                        allTranslations.isNotEmpty() && allTranslations.all { it.startsWith("Error:") }
                    if (anyError) {
                        val rawError = allTranslations.firstOrNull { it.startsWith("Error:") }
                        if (rawError != null) {
                            NetworkUtils.checkAndShowTranslationErrorToast(context, rawError)
                        }
                    }

                    // Don't render an overlay when every block failed; reset the button instead
                    if (allFailed) {
                        Log.w(TAG, "All translation blocks failed (e.g. offline). Resetting button state.")
                        withContext(Dispatchers.Main) {
                            uiManager.setButtonVisibility(true)
                            uiManager.setLoading(false)
                        }
                        return@launch
                    }

                    val data = uiManager.prepareTranslationOverlayData(
                        sortedBlocks,
                        allTranslations,
                        bitmap,
                        renderingMode = getRenderingMode(),
                        expansionFactor = getExpansionFactor()
                    )

                    // Show all translations at once
                    withContext(Dispatchers.Main) {
                        uiManager.showPreparedTranslationOverlay(data)
                    }
                } else {
                    // Progressive translation - translate in batches as configured
                    val batchStep = getBatchSize() // Use configured batch size

                    // The step must be positive, otherwise step throws and the catch below reports
                    // it as a processing error. With 7 blocks and a batch size of 3, i is 0, 3 and
                    // 6, giving the sublists [0,3), [3,6) and [6,7).
                    for (i in sortedBlocks.indices step batchStep) {
                        val endIdx = minOf(i + batchStep, sortedBlocks.size)
                        val currentBlocks = sortedBlocks.subList(i, endIdx)

                        val batchTranslations =
                            screenTextRecognizer.translateBlocks(currentBlocks, getTranslationService(), getSourceLanguage(), getTargetLanguage())

                        // Report the first failed block; if the whole batch failed,
                        // stop instead of rendering "Error: ..." as an overlay.
                        if (batchTranslations.any { it.startsWith("Error:") }) {
                            batchTranslations.firstOrNull { it.startsWith("Error:") }?.let {
                                NetworkUtils.checkAndShowTranslationErrorToast(context, it)
                            }
                            val allBatchFailed =
                                batchTranslations.all { it.startsWith("Error:") }
                            // Batches already shown stay on screen when a later batch fails
                            // completely. A batch with only some failures is still rendered.
                            if (allBatchFailed) {
                                Log.w(TAG, "Batch translation failed (offline/error). Stopping progressive updates.")
                                withContext(Dispatchers.Main) {
                                    uiManager.setButtonVisibility(true)
                                    uiManager.setLoading(false)
                                }
                                return@launch
                            }
                        }

                        val data = uiManager.prepareTranslationOverlayData(
                            currentBlocks,
                            batchTranslations,
                            bitmap,
                            renderingMode = getRenderingMode(),
                            expansionFactor = getExpansionFactor()
                        )

                        // Show this batch
                        withContext(Dispatchers.Main) {
                            // Only the first rendered batch passes true. Later batches pass false.
                            uiManager.showProgressiveTranslationOverlay(data, isFirstBatch)
                        }
                        isFirstBatch = false

                        // No delay follows the last batch. With 7 blocks and a batch size of 3,
                        // the delay runs after i=0 and i=3 but not after i=6.
                        if (i + batchStep < sortedBlocks.size) {
                            delay(50) // Small delay to make the progressive updates visible
                        }
                    }
                }

            } catch (e: Exception) {
                Log.e(TAG, "Error processing screen capture: ${e.message}", e)
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.text_processing_error, e.message ?: ""),
                        Toast.LENGTH_SHORT
                    ).show()
                    uiManager.setButtonVisibility(true) // Reset the button visibility
                    uiManager.setLoading(false)
                }
            }
        }
    }
}

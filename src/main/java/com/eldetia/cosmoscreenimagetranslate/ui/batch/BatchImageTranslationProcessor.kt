package com.eldetia.cosmoscreenimagetranslate.ui.batch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.CosmoApplication
import com.eldetia.cosmoscreenimagetranslate.service.TextPreprocessingPipeline
import com.eldetia.cosmoscreenimagetranslate.service.TextProcessingHelper
import com.eldetia.cosmoscreenimagetranslate.service.ocr.MergedBlockInfo
import com.eldetia.cosmoscreenimagetranslate.service.ocr.RecognitionOptions
import com.eldetia.cosmoscreenimagetranslate.service.ocr.RecognitionResult
import com.eldetia.cosmoscreenimagetranslate.service.ocr.UnifiedTextRecognitionService
import com.eldetia.cosmoscreenimagetranslate.service.translation.ModelDownloadListener
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationService
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.tasks.await
import kotlin.math.max

/**
 * Processor for batch image translation
 * Integrates OCR, translation, and image rendering
 */
class BatchImageTranslationProcessor(private val applicationContext: Context) {
    private val tag = "BatchImageTranslationProcessor"
    
    // Access the shared unified OCR service from the application instead of creating a new one
    private val unifiedOcrService: UnifiedTextRecognitionService =
        (applicationContext.applicationContext as CosmoApplication).unifiedOcrService.value
    
    // ML Kit translator fallback, initialized with Japanese to English by default
    private var translator: Translator = Translation.getClient(
        TranslatorOptions.Builder()
            .setSourceLanguage(TranslateLanguage.JAPANESE)
            .setTargetLanguage(TranslateLanguage.ENGLISH)
            .build()
    )
    
    // Translation service abstraction
    private var translationService: TranslationService? = null
    
    /**
     * Starts with Japanese as the source, matching the default Japanese to English translator
     * above.
     */
    private val textProcessingHelper = TextProcessingHelper(TextLayoutMode.COMIC_HORIZONTAL_TEXT, "ja")
    private var targetLanguage: String = "en" // Default target language
    private var skipTranslation: Boolean = false // Flag to skip translation
    
    // Surface renderer for optimal text rendering
    private val surfaceRenderer: BatchImageSurfaceRenderer = BatchImageSurfaceRenderer(applicationContext)
    
    // Image preprocessing mode 
    private var preprocessingMode: ImagePreprocessingMode = ImagePreprocessingMode.COMIC
    
    // Whether native preprocessing runs at all
    private var preprocessingEnabled: Boolean = true
    
    // Resolution scale: values below 5.0 are a scale factor, larger values a maximum pixel dimension
    private var resolutionScale: Float = 2048f
    
    // Text rendering mode 
    private var renderingMode: OverlayRenderingMode = OverlayRenderingMode.SHRINK
    
    // Expansion factor for the shader-based interpolation mode
    private var expansionFactor: Float = 0.1f

    // OpenCV native methods
    private external fun applyOpenCVPreprocessing(bitmapIn: Bitmap, bitmapOut: Bitmap)
    
    private external fun applyOpenCVPreprocessingWithParams(
        bitmapIn: Bitmap,
        bitmapOut: Bitmap,
        extractTextOnlyMode: Boolean,
        textAreaThreshold: Int,
        applyDenoise: Boolean,
        backgroundColor: Int
    )

    // Load the native library
    init {
        try {
            System.loadLibrary("native-lib")
            Log.i(tag, "Successfully loaded native-lib")
        } catch (e: UnsatisfiedLinkError) {
            // A load failure is only logged so the processor can still be built; the external
            // methods need this library loaded before they are called.
            Log.e(tag, "Error loading native-lib: ${e.message}", e)
        }
    }

    /**
     * Set the text layout mode for different types of images (manga, comics, etc.)
     * This optimizes both text detection and layout for the specific type of content
     */
    fun setTextLayoutMode(mode: TextLayoutMode) {
        textProcessingHelper.textLayoutMode = mode
        Log.d(tag, "Layout mode set to: $mode")
    }
    
    /**
     * Set custom layout parameters for blocking algorithm tuning
     * @param verticalGapRatio Multiplier for vertical gaps in determining same-block (lower = more splitting)
     * @param horizontalDistRatio Multiplier for horizontal distances in determining same-block (lower = more splitting)
     */
    fun updateCustomLayoutParameters(
        verticalGapRatio: Float,
        horizontalDistRatio: Float
    ) {
        textProcessingHelper.textLayoutManager.setCustomParameters(
            verticalGapRatio, 
            horizontalDistRatio
        )
        Log.d(tag, "Updated custom layout parameters: vGap=$verticalGapRatio, hDist=$horizontalDistRatio")
    }
    
    /**
     * Get the source language from the text processing helper
     */
    fun getSourceLanguage(): String {
        return textProcessingHelper.sourceLanguage
    }
    
    /**
     * Update the translator with new source and target languages
     * @param sourceLanguage The ISO language code for the source language
     * @param targetLanguage The ISO language code for the target language
     * @param translatorService The translation service to use, e.g. "ml_kit"
     * @param downloadListener Optional listener for model download events
     */
    fun updateTranslator(sourceLanguage: String, targetLanguage: String, translatorService: String = "ml_kit", downloadListener: ModelDownloadListener? = null) {
        // Close the previous translation service if it exists
        try {
            // The old service is closed before its replacement is created. A failure while closing
            // is only logged and does not stop the switch.
            translationService?.close()
            Log.d(tag, "Closed old translation service")
        } catch (e: Exception) {
            Log.e(tag, "Error closing old translation service: ${e.message}")
        }
        
        // Create a new translation service using the factory
        val factory = TranslationServiceFactory(applicationContext)
        translationService = factory.createTranslationService(translatorService)
        
        // The local ML Kit translator follows the new pair whatever the service, because it is
        // also the fallback in translateMergedBlocks and ensureModelReady.
        try {
            translator.close()
            Log.d(tag, "Closed old ML Kit translator")
        } catch (e: Exception) {
            Log.e(tag, "Error closing old ML Kit translator: ${e.message}")
        }

        // Create a new translator with the updated languages
        val options = TranslatorOptions.Builder()
            .setSourceLanguage(sourceLanguage)
            .setTargetLanguage(targetLanguage)
            .build()
        translator = Translation.getClient(options)
        
        Log.d(tag, "Created new translation service with source=$sourceLanguage, target=$targetLanguage, service=$translatorService")
        // Read later by every translation call and by the renderer.
        this.targetLanguage = targetLanguage
        
        // Update the TextProcessingHelper with the new source language
        textProcessingHelper.sourceLanguage = sourceLanguage
    }
    
    /**
     * Ensure that the translation model for the specified language is downloaded and ready
     * @param sourceLanguage The ISO language code for the source language
     * @param targetLanguage The ISO language code for the target language
     * @param downloadListener Optional listener for model download events
     */
    suspend fun ensureModelReady(sourceLanguage: String, targetLanguage: String, downloadListener: ModelDownloadListener? = null) {
        try {
            Log.d(tag, "Ensuring translation service is ready for $sourceLanguage to $targetLanguage")
            
            // Copied to a local so the null check holds for the whole block.
            val currentService = translationService
            if (currentService != null) {
                // Use the translation service's ensureReady method
                currentService.ensureReady(sourceLanguage, targetLanguage, downloadListener)
                
                Log.d(tag, "Translation service is ready")
                return
            }
            
            // Fallback to old ML Kit behavior if no translation service exists yet
            Log.d(tag, "Using fallback ML Kit model download")
            val modelManager = RemoteModelManager.getInstance()
            
            val sourceModel = TranslateRemoteModel.Builder(sourceLanguage).build()
            val targetModel = TranslateRemoteModel.Builder(targetLanguage).build()
            
            // Check if models are already downloaded
            val isSourceModelDownloaded = modelManager.isModelDownloaded(sourceModel).await()
            val isTargetModelDownloaded = modelManager.isModelDownloaded(targetModel).await()
            
            // When both models are present this returns without any listener callback.
            if (isSourceModelDownloaded && isTargetModelDownloaded) {
                Log.d(tag, "ML Kit models for $sourceLanguage to $targetLanguage already downloaded")
                return
            }
            
            // Notify download started
            downloadListener?.onModelDownloadStarted(sourceLanguage, targetLanguage)
            
            Log.d(tag, "Starting download of ML Kit translation model for $sourceLanguage to $targetLanguage")
            
            // Download conditions (can be adjusted as needed)
            val conditions = DownloadConditions.Builder()
                .build()
            
            // Download the translation models for the requested languages
            if (!isSourceModelDownloaded) modelManager.download(sourceModel, conditions).await()
            if (!isTargetModelDownloaded) modelManager.download(targetModel, conditions).await()
            
            // Notify download complete
            downloadListener?.onModelDownloadComplete(sourceLanguage, targetLanguage)
            
            Log.d(tag, "Successfully downloaded ML Kit translation model for $sourceLanguage to $targetLanguage")
        } catch (e: Exception) {
            Log.e(tag, "Error ensuring translation service is ready: ${e.message}", e)
            // The listener hears of every failure, including ones not rethrown. A
            // SecurityException whose message mentions ACCESS_ALL_DOWNLOADS or DownloadProvider
            // ends the call normally; every other exception is rethrown.
            downloadListener?.onModelDownloadFailed(sourceLanguage, targetLanguage, e.message ?: "Unknown error")
            
            // Check for download provider-related exceptions
            when (e) {
                is SecurityException -> {
                    // Permission-related download errors are not rethrown
                    if (e.message?.contains("ACCESS_ALL_DOWNLOADS") == true || 
                        e.message?.contains("DownloadProvider") == true) {
                        // Don't throw, just return
                        return
                    }
                }
            }
            
            // Re-throw the exception to be handled by the caller
            throw e
        }
    }

    /**
     * Set whether to skip translation and just use the original text
     */
    fun setSkipTranslation(skip: Boolean) {
        skipTranslation = skip
        Log.d(tag, "Skip translation set to: $skip")
    }

    /**
     * Close all resources used by the processor
     */
    fun close() {
        // The shared OCR service is left open because the application owns it. Each remaining
        // close step has its own try, so one failure does not skip the rest.
        Log.d(tag, "Closing BatchImageTranslationProcessor and releasing resources")
        // Don't close the shared unified OCR service as it's managed by the application
        Log.d(tag, "Shared unified OCR service will be managed by the application")
        // Close the translation service if it exists
        try {
            translationService?.close()
            Log.d(tag, "Closed translation service")
        } catch (e: Exception) {
            Log.e(tag, "Error closing translation service: ${e.message}")
        }
        
        try {
            translator.close()
            Log.d(tag, "Closed ML Kit translator")
        } catch (e: Exception) {
            Log.e(tag, "Error closing ML Kit translator: ${e.message}")
        }

        // Clear surface renderer caches
        try {
            surfaceRenderer.clearCache()
            Log.d(tag, "Cleared surface renderer cache")
        } catch (e: Exception) {
            Log.e(tag, "Error clearing surface renderer cache: ${e.message}")
        }
    }
    
    /**
     * Enable or disable OpenCV preprocessing completely
     */
    fun setEnablePreprocessing(enable: Boolean) {
        // Map to our new preprocessing mode system
        preprocessingMode = if (enable) ImagePreprocessingMode.COMIC else ImagePreprocessingMode.GENERAL
        preprocessingEnabled = enable
        // Disabling also skips native preprocessing until it is enabled again.
        Log.d(tag, "Preprocessing ${if (enable) "enabled with COMIC mode" else "disabled"}")
    }
    
    /**
     * Calculate actual scale factor based on quality value
     * 
     * @param bitmap Original bitmap to scale
     * @return Actual scale factor to apply
     */
    private fun getActualScaleFactor(bitmap: Bitmap): Float {
        // If no scaling needed, return 1.0
        if (resolutionScale <= 0f) return 1.0f
        
        // For quality-based scaling (0.1-3.0 range)
        if (resolutionScale < 5.0f) {
            // Just return the quality value directly as the scale factor
            return resolutionScale
        } 
        // For legacy absolute pixel dimension mode
        else {
            // In pixel mode, a setting of 2048 with a 4096 x 3000 image takes the longer side,
            // 4096, giving a factor of 0.5 and a 2048 x 1500 scaled copy. Any fractional part of
            // the setting is dropped here.
            val referenceDimension = resolutionScale.toInt()
            val maxDimension = max(bitmap.width, bitmap.height)

            // No scaling needed if the image already fits the reference dimension
            if (maxDimension <= referenceDimension) {
                // Pixel mode only ever shrinks; an image already within the limit keeps factor 1.0
                // and is not copied.
                return 1.0f
            }
            
            // Scale larger images down to the reference dimension
            return referenceDimension.toFloat() / maxDimension
        }
    }
    
    /**
     * Process an image and return a translated image
     */
    suspend fun processImage(bitmap: Bitmap): Pair<Bitmap, Int> {
        // Calculate the actual scale factor based on the current settings
        val actualScaleFactor = getActualScaleFactor(bitmap)
        
        // Use actual scale factor instead of trying to detect it from dimensions
        val scaledBitmap = if (actualScaleFactor != 1.0f) {
            // Target dimensions are truncated, so a factor of 0.1 on a 9-pixel side gives 0, which
            // createScaledBitmap rejects. This call sits outside the try below, so a failure here
            // reaches the caller without cleanup.
            Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * actualScaleFactor).toInt(),
                (bitmap.height * actualScaleFactor).toInt(),
                true
            )
        } else {
            // This is the caller's own object when no scaling applies; the cleanup checks below
            // compare by reference so that bitmap is never recycled here.
            bitmap
        }

        // If skipping translation, just scale the image and return it
        if (skipTranslation) {
            Log.d(tag, "Skipping translation as requested")
            // The scaled image may be a new bitmap, which then belongs to the caller. The count is
            // 1 rather than 0 because 0 is what this method returns when no text is found.
            return Pair(scaledBitmap, 1) // Just to have a non-zero number of blocks
        }

        try {
            // Apply preprocessing unless disabled, using current preprocessingMode
            val preprocessedBitmap = if (!preprocessingEnabled) scaledBitmap else when (preprocessingMode) {
                // COMIC and GENERAL pass identical arguments; only MANGA sets extractTextOnlyMode.
                // Preprocessing runs in every mode while enabled, and on failure or timeout the
                // scaled bitmap itself comes back.
                ImagePreprocessingMode.COMIC -> applyPreprocessing(scaledBitmap, false)
                ImagePreprocessingMode.MANGA -> applyPreprocessing(scaledBitmap, true)
                ImagePreprocessingMode.GENERAL -> applyPreprocessing(scaledBitmap, false)
            }

            // Detect text using OCR with explicit scaleFactor
            val (textRecognitionResult, detectedScript) = detectText(preprocessedBitmap, actualScaleFactor)
            
            // Clean up the preprocessed bitmap if it's different from the original
            if (preprocessedBitmap != scaledBitmap && preprocessedBitmap != bitmap) {
                // applyPreprocessing returns its input when it fails, so only a distinct bitmap is
                // recycled.
                preprocessedBitmap.recycle()
            }
            
            // If no text is detected, return the original image and 0 blocks found
            val detectedText = textRecognitionResult.mergedBlocks.joinToString(" ") { it.text } // For checking if text exists
            // This is empty only with no blocks or a single block whose text is empty; two empty
            // blocks join to " " and go on to translation.
            if (detectedText.isEmpty()) {
                if (scaledBitmap != bitmap) {
                    scaledBitmap.recycle()
                }
                // Returns the caller's original unscaled bitmap, not a copy, together with 0
                // blocks.
                return Pair(bitmap, 0)
            }

            // Always use merged blocks from unified OCR
            val mergedBlocks = textRecognitionResult.mergedBlocks
            Log.d(tag, "Using merged blocks from unified OCR: ${mergedBlocks.size} blocks")

            // Clean up the scaled bitmap if it's a new one
            if (scaledBitmap != bitmap) {
                // Rendering draws on the original full-size bitmap, so the scaled copy is released
                // before translation and is not used again.
                scaledBitmap.recycle()
            }

            // Translate merged blocks
            val translatedTexts = translateMergedBlocks(mergedBlocks)
            Log.d(tag, "Translated ${translatedTexts.size} text blocks")

            // Use merged blocks for creating translated image
            val translatedImage = createTranslatedImageFromMergedBlocks(bitmap, mergedBlocks, translatedTexts)

            // Return the translated image and the number of blocks (merged blocks number)
            return Pair(translatedImage, mergedBlocks.size)
        } catch (e: Exception) {
            // Clean up the scaled bitmap in case of error if it's a new one
            if (scaledBitmap != bitmap) {
                // Releases a scaled copy made here on any failure after scaling; the exception is
                // then rethrown unchanged.
                scaledBitmap.recycle()
            }
            throw e
        }
    }

    /**
     * Use the native OpenCV code to preprocess the image for better text recognition.
     * [extractTextOnlyMode] is passed on to the native code.
     * Returns the original bitmap if preprocessing fails or times out.
     */
    private suspend fun applyPreprocessing(
        originalBitmap: Bitmap,
        extractTextOnlyMode: Boolean
    ): Bitmap = withContext(Dispatchers.Default) {
        Log.d(tag, "Calling native applyOpenCVPreprocessing with extractTextOnly=$extractTextOnlyMode")

        // The native call writes into this mutable ARGB_8888 copy. It is recycled on every failure
        // path, so only a returned bitmap survives.
        val preprocessedImage = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)

        try {
            // The limit is 15000 ms. A timeout or any other Exception is logged and originalBitmap
            // is handed back, so OCR still runs on the unprocessed image.
            withTimeout(15000) {
                applyOpenCVPreprocessingWithParams(
                    bitmapIn = originalBitmap,
                    bitmapOut = preprocessedImage,
                    extractTextOnlyMode = extractTextOnlyMode,
                    textAreaThreshold = 2500,
                    applyDenoise = false,
                    backgroundColor = 200
                )
            }

            Log.d(tag, "Native applyOpenCVPreprocessing finished successfully")
            return@withContext preprocessedImage

        } catch (e: TimeoutCancellationException) {
            Log.e(tag, "OpenCV preprocessing timed out after 15 seconds", e)
            preprocessedImage.recycle()
            return@withContext originalBitmap
        } catch (e: Exception) {
            Log.e(tag, "Error calling native applyOpenCVPreprocessing: ${e.message}", e)
            preprocessedImage.recycle()
            return@withContext originalBitmap
        } catch (e: UnsatisfiedLinkError) {
            // native-lib did not load (see init): the image goes to OCR unprocessed.
            Log.e(tag, "Native preprocessing unavailable: ${e.message}")
            preprocessedImage.recycle()
            return@withContext originalBitmap
        }
    }
    
    /**
     * Run OCR to detect text and language on the preprocessed image using the unified OCR service
     * @return Pair<RecognitionResult, String>
     */
    private suspend fun detectText(bitmap: Bitmap, scaleFactor: Float): Pair<RecognitionResult, String> {
        val options = RecognitionOptions(
            sourceLanguage = textProcessingHelper.sourceLanguage,
            resolutionScale = scaleFactor,   // Pass the scale factor explicitly
            textLayoutMode = textProcessingHelper.textLayoutMode // Pass the layout mode
        )

        val result = unifiedOcrService.processImage(bitmap, options)
        val fullText = result.mergedBlocks.joinToString(" ") { it.text }
        // A null language becomes "unknown".
        val detectedScript = result.detectedLanguage ?: "unknown"
        
        Log.d(tag, "Detected text using unified OCR: $fullText (recognizer: $detectedScript)")
        return Pair(result, detectedScript)
    }
    
    /**
     * Translate a list of text blocks
     */
    private suspend fun translateMergedBlocks(
        mergedBlocks: List<MergedBlockInfo>
    ): List<String> {
        // No blocks means no translation call at all.
        if (mergedBlocks.isEmpty()) {
            return emptyList()
        }
        
        val sourceLanguage = textProcessingHelper.sourceLanguage
        
        // Preprocess each block's text for better translation quality
        val preprocessedTexts = mergedBlocks.map { blockInfo ->
            TextPreprocessingPipeline.forTranslation(blockInfo.text, sourceLanguage)
        }
        
        try {
            val currentService = translationService
            // Attempts go in this order. The service's batch call runs first, falling back to ML
            // Kit if it returns null. When batching is unsupported, the service translates each
            // text on its own. With no service set, only ML Kit is used. Reading the property once
            // keeps one service for the whole call.
            if (currentService != null) {
                // Use the translation service's batch translation methods if available
                if (currentService.supportsBatchTranslation()) {
                    Log.d(tag, "Using batch translation for ${preprocessedTexts.size} texts")
                    val batchResult = currentService.translateBatch(preprocessedTexts, sourceLanguage, targetLanguage)
                    if (batchResult != null) {
                        return batchResult
                    }
                    // If batch translation returns nothing, fall through to ML Kit
                } else {
                    // Translate each text individually
                    return preprocessedTexts.map { text ->
                        currentService.translate(text, sourceLanguage, targetLanguage)
                    }
                }
            }
            // Fall back to ML Kit if no translation service is set or batch translation returned nothing
            return preprocessedTexts.map { text ->
                translator.translate(text).await()
            }
        } catch (e: Exception) {
            // Any exception, even after some texts were already translated, restarts every text
            // one at a time below; earlier results are discarded.
            Log.e(tag, "Error in batch translation: ${e.message}")
            // Fall through to individual translation as last resort
        }
        
        // Individual translation as last resort
        return preprocessedTexts.map { text ->
            try {
                val currentService = translationService
                if (currentService != null) {
                    // A null from the service falls back to ML Kit for this text only.
                    currentService.translate(text, sourceLanguage, targetLanguage) 
                       ?: translator.translate(text).await()
                } else {
                    translator.translate(text).await()
                }
            } catch (e: Exception) {
                // The error text takes the place of the translation, so the list keeps the length
                // of mergedBlocks and index i still matches block i.
                Log.e(tag, "Error translating individual block: ${e.message}")
                "Error: ${e.message}"
            }
        }
    }
    
    /**
     * Create a translated image from merged blocks with their translations
     */
    private suspend fun createTranslatedImageFromMergedBlocks(
        originalBitmap: Bitmap,
        mergedBlocks: List<MergedBlockInfo>,
        translatedTexts: List<String>
    ): Bitmap = withContext(Dispatchers.Default) {
        // Only bounding boxes are passed on; their order matches translatedTexts by index.
        createTranslatedImageImpl(originalBitmap, mergedBlocks.map { it.boundingBox }, translatedTexts)
    }
    
    /**
     * Create a translated image using the Surface-based renderer
     */
    private suspend fun createTranslatedImageImpl(
        originalBitmap: Bitmap,
        blocks: List<Rect>,
        translatedTexts: List<String>
    ): Bitmap = withContext(Dispatchers.Default) {
        try {
            // Track timing for performance logging
            val startTime = System.currentTimeMillis()
            
            // Render using the surface renderer
            val blocksList = blocks.toList() // Ensure we have a List type for compatibility
            // Uses renderingMode and expansionFactor as they stand at call time.
            val result = surfaceRenderer.renderTranslatedImage(
                originalBitmap = originalBitmap,
                boundingBoxes = blocksList,
                translatedTexts = translatedTexts,
                targetLanguage = targetLanguage,
                additionalMargin = 0.01f,
                renderingMode = renderingMode,
                expansionFactor = expansionFactor
            )
            
            val totalTime = System.currentTimeMillis() - startTime
            Log.d(tag, "Rendered translated image with ${blocksList.size} blocks in ${totalTime}ms")
            
            return@withContext result
        } catch (e: Exception){
            Log.e(tag, "Error creating translated image: ${e.message}")
            throw e
        }
    }

    /**
     * Set the expansion factor for shader-based interpolation mode
     * This affects all text when using the extreme rendering mode
     */
    fun setExpansionFactor(factor: Float) {
        // Stored as given, with no range check.
        expansionFactor = factor
        Log.d(tag, "Expansion factor set to: $expansionFactor")
    }

    /**
     * Set the preprocessing mode for more fine-grained control
     * @param mode The preprocessing mode to use (COMIC, MANGA, or GENERAL)
     */
    fun setPreprocessingMode(mode: ImagePreprocessingMode) {
        preprocessingMode = mode
        Log.d(tag, "Image preprocessing mode set to: $mode")
    }
    
    /**
     * Set the rendering mode for better quality
     */
    fun setRenderingMode(mode: OverlayRenderingMode) {
        renderingMode = mode
        Log.d(tag, "Rendering mode set to: $mode")
    }
    
    /**
     * Set the resolution scale used before OCR
     * @param scale A scale factor below 5.0 (rounded to 0.1 steps, 0.1-3.0), otherwise a maximum pixel dimension
     */
    fun setResolutionScale(scale: Float) {
        // Check if the scale is a quality value (0.1-3.0 range)
        if (scale < 5.0f && scale > 0f) {
            // Round to nearest 0.1 step for quality values
            val roundedScale = Math.round((scale - 0.1f) / 0.1f) * 0.1f + 0.1f
            // Snaps the value to the 0.1 grid, then clamps it. For example, 1.23 gives round(11.3)
            // = 11, so 1.1 + 0.1 = 1.2. Likewise 4.0 stays 4.0 and is clamped to 3.0. Values of 0
            // or less, and of 5.0 or more, are stored unchanged; 0 or less later means no scaling.
            resolutionScale = roundedScale.coerceIn(0.1f, 3.0f)
        } else {
            // Keep absolute pixel mode
            resolutionScale = scale
        }
        Log.d(tag, "Resolution scale set to: $resolutionScale")
    }
}

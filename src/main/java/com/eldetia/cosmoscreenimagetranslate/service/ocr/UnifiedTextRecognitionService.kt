package com.eldetia.cosmoscreenimagetranslate.service.ocr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.service.TextProcessingHelper
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Builds all five script recognizers at construction; they stay open until cleanup() closes them.
 */
class UnifiedTextRecognitionService(private val context: Context) {

    private val TAG = "UnifiedOCR"
    private val textProcessingHelper = TextProcessingHelper()
    private val recognizers = mutableMapOf<String, TextRecognizer>()

    init {
        initializeRecognizers()
    }

    private fun initializeRecognizers() {
        // Latin recognizer
        recognizers["latin"] = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

        // Japanese recognizer
        recognizers["japanese"] = TextRecognition.getClient(
            JapaneseTextRecognizerOptions.Builder().build()
        )

        // Korean recognizer
        recognizers["korean"] = TextRecognition.getClient(
            KoreanTextRecognizerOptions.Builder().build()
        )

        // Chinese recognizer
        recognizers["chinese"] = TextRecognition.getClient(
            ChineseTextRecognizerOptions.Builder().build()
        )

        // Devanagari recognizer
        recognizers["devanagari"] = TextRecognition.getClient(
            DevanagariTextRecognizerOptions.Builder().build()
        )

        Log.d(TAG, "Unified OCR recognizers initialized")
    }
    
    /**
     * Never throws for recognition failures: any exception other than cancellation yields an
     * empty result with the elapsed time still filled in.
     */
    suspend fun processImage(
        bitmap: Bitmap,
        options: RecognitionOptions
    ): RecognitionResult {
        val startTime = System.currentTimeMillis()
        
        return try {
            // Set helper options
            textProcessingHelper.setTextLayoutMode(options.textLayoutMode)
            textProcessingHelper.setSourceLanguage(options.sourceLanguage)            
            
            // Create InputImage
            val inputImage = InputImage.fromBitmap(bitmap, 0)
            
            // Perform ML Kit recognition
            val (blocks, detectedLanguage) = performRecognition(inputImage, options)
            
            // Convert to merged blocks
            val mergedBlocks = if (options.mergeBlocks && blocks.isNotEmpty()) {
                // confidence is fixed at 1.0f on both paths, not taken from ML Kit.
                textProcessingHelper.mergeNearbyBlocks(blocks).map { mergedBlock ->
                    MergedBlockInfo(
                        text = mergedBlock.text,
                        boundingBox = mergedBlock.boundingBox,
                        confidence = 1.0f,
                        sourceBlocks = mergedBlock.blocks
                    )
                }
            } else {
                blocks.map { block ->
                    MergedBlockInfo(
                        text = block.text,
                        boundingBox = block.boundingBox ?: Rect(),
                        confidence = 1.0f,
                        sourceBlocks = listOf(block)
                    )
                }
            }
            
            // Adjust coordinates back to original scale if resolution was scaled
            if (options.resolutionScale != 1.0f) {
                // Rescales the merged blocks' Rects in place. With resolutionScale 0.5 the ratio
                // is 2, so left 100 becomes 200; with 0.75, 100 becomes 133.33, truncated to 133.
                // originalBlocks are not passed here.
                adjustCoordinatesToOriginalScale(mergedBlocks, options.resolutionScale)
            }
            
            val processingTime = System.currentTimeMillis() - startTime
            
            RecognitionResult(
                originalBlocks = blocks,
                mergedBlocks = mergedBlocks,
                detectedLanguage = detectedLanguage,
                processingTimeMs = processingTime
            )

        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Log.e(TAG, "Error in unified OCR processing: ${e.message}", e)
            RecognitionResult(
                originalBlocks = emptyList(),
                mergedBlocks = emptyList(),
                detectedLanguage = null,
                processingTimeMs = System.currentTimeMillis() - startTime
            )
        }
    }
    
    /**
     * The form WebviewTranslateFragment calls: the bitmap is recognised at scale times its size,
     * with the language and layout mode last set on this service, and the boxes come back in the
     * bitmap's own coordinates.
     */
    suspend fun recognize(bitmap: Bitmap, scale: Float): RecognitionResult {
        val scaledBitmap = if (scale != 1.0f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        } else {
            bitmap
        }
        val options = RecognitionOptions(
            sourceLanguage = textProcessingHelper.sourceLanguage,
            resolutionScale = scale,
            textLayoutMode = textProcessingHelper.textLayoutMode
        )
        val result = processImage(scaledBitmap, options)
        if (scaledBitmap != bitmap) scaledBitmap.recycle()
        return result
    }

    /**
     * Returns the first non-Latin result whose text matches its own script. Otherwise it returns
     * the Latin result, or an empty list with a null language. A Latin hit never stops the loop,
     * so later scripts can still win.
     */
    private suspend fun performRecognition(
        inputImage: InputImage,
        options: RecognitionOptions
    ): Pair<List<Text.TextBlock>, String?> {
        val recognizersChecked = mutableSetOf<String>()
        var bestResult: Pair<Text, String>? = null
        
        // Priority order: the source language's script first, then the others
        val priorityOrder = getPriorityOrder(options.sourceLanguage)
        
        for (language in priorityOrder) {
            // Absent keys are skipped, so after cleanup() every call yields an empty result.
            recognizers[language] ?: continue
            
            try {
                val result = withContext(Dispatchers.Default) {
                    recognizers[language]!!.process(inputImage).await()
                }
                
                // Blank text or zero blocks counts as no result for this recognizer.
                if (result.text.isNotBlank() && result.textBlocks.isNotEmpty()) {
                    
                    // Check if this is good enough for early return
                    if (language != "latin") {
                        // For non-Latin, check if the text matches this recognizer's script
                        if (textProcessingHelper.isScriptMatch(result.text, language)) {
                            return Pair(result.textBlocks, language)
                        }
                    }
                    
                    // Only a Latin result is kept as fallback
                    if (language == "latin") {
                        // A non-Latin result whose script does not match is dropped, not kept as
                        // fallback.
                        bestResult = Pair(result, language)
                    }
                }
                
                recognizersChecked.add(language)
                
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // A failing recognizer is only logged; the loop moves on to the next script.
                Log.w(TAG, "Error with $language recognizer: ${e.message}")
            }
        }
        
        // Return best result found
        return bestResult?.let { (result, language) ->
            Pair(result.textBlocks, language)
        } ?: Pair(emptyList(), null)
    }
  
    /**
     * Matching ignores case. Any other code, including an empty one, puts Latin first, and
     * Devanagari is always tried last.
     */
    private fun getPriorityOrder(sourceLanguage: String): List<String> {
        return when (sourceLanguage.lowercase()) {
            "japanese", "ja" -> listOf("japanese", "korean", "chinese", "latin", "devanagari")
            "korean", "ko" -> listOf("korean", "japanese", "chinese", "latin", "devanagari")
            "chinese", "zh" -> listOf("chinese", "japanese", "korean", "latin", "devanagari")
            else -> listOf("latin", "japanese", "korean", "chinese", "devanagari") // Default Latin first
        }
    }

        
    private fun adjustCoordinatesToOriginalScale(
        mergedBlocks: List<MergedBlockInfo>,
        originalScale: Float
    ) {
        // Adjust all coordinates if image was scaled
        val scaleRatio = 1.0f / originalScale
        mergedBlocks.forEach { block ->
            // Adjust bounding boxes
            block.boundingBox.set(
                (block.boundingBox.left * scaleRatio).toInt(),
                (block.boundingBox.top * scaleRatio).toInt(),
                (block.boundingBox.right * scaleRatio).toInt(),
                (block.boundingBox.bottom * scaleRatio).toInt()
            )
        }
    }
    
    /**
     * The map is emptied as well, so this instance cannot recognize text again.
     */
    fun cleanup() {
        recognizers.values.forEach { it.close() }
        recognizers.clear()
    }

}

/*
 * Translates text on the device through ML Kit, behind the TranslationService interface. It checks
 * that both language codes look like plain codes, downloads any missing model, keeps one
 * Translator client for the current source and target pair, and caches each result under the
 * preprocessed text plus that pair. Both translate and translateBatch rebuild the client when the
 * pair changes and then call ensureReady. They share the client, the pair fields and the cache,
 * which close resets. The two translate paths report failures as strings that start with "Error:",
 * while ensureReady can rethrow.
 */
package com.eldetia.cosmoscreenimagetranslate.service.translation

import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.service.TextPreprocessingPipeline
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.tasks.await

class MLKitTranslationService : TranslationService {
    
    private val TAG = "MLKitTranslationService"
    /**
     * The one client used by both translate paths, built for currentSourceLanguage and
     * currentTargetLanguage; null forces a rebuild on the next call.
     */
    private var translator: Translator? = null
    private var currentSourceLanguage: String = ""
    private var currentTargetLanguage: String = ""
    
    // Cache translations for better performance (initial capacity 100)
    private val translationCache = ConcurrentHashMap<String, String>(100)
    private val MAX_TEXT_LENGTH = 1000
    
    /**
     * Passes only 2 or 3 characters that are all lowercase letters: "en" and "zho" pass, while
     * "EN", "zh-TW" and "e1" fail because digits and dashes are not lowercase.
     */
    private fun isValidLanguageCode(code: String): Boolean {
        return code.length in 2..3 && code.all { it.isLowerCase() }
    }

    /**
     * The returned text is both what gets translated and the first part of the cache key.
     */
    private fun preprocessTextForQuality(text: String, language: String): String {
        return TextPreprocessingPipeline.forTranslation(text, language)
    }

    fun clearCache() {
        translationCache.clear()
    }

    /**
     * After this, translator is null, so the next translate builds a fresh client; cached results
     * are dropped too.
     */
    override fun close() {
        translator?.close()
        translator = null
        clearCache()
    }

    /**
     * Invalid codes return at once without any listener call; otherwise only the missing models
     * are downloaded, and the started and complete callbacks fire only when a download is needed.
     */
    override suspend fun ensureReady(
        sourceLanguage: String,
        targetLanguage: String,
        downloadListener: ModelDownloadListener?
    ) {
        try {
            if (!isValidLanguageCode(sourceLanguage) || !isValidLanguageCode(targetLanguage)) {
                 Log.w(TAG, "Skipping ML Kit preparation for non-standard codes: $sourceLanguage -> $targetLanguage")
                 return
            }

            val remoteModelManager = RemoteModelManager.getInstance()
            
            // Create RemoteModel objects for both languages
            val sourceModel = TranslateRemoteModel.Builder(sourceLanguage).build()
            val targetModel = TranslateRemoteModel.Builder(targetLanguage).build()
            
            // Check if models are already downloaded
            val isSourceDownloaded = remoteModelManager.isModelDownloaded(sourceModel).await()
            val isTargetDownloaded = remoteModelManager.isModelDownloaded(targetModel).await()
            
            if (isSourceDownloaded && isTargetDownloaded) {
                Log.d(TAG, "Models for $sourceLanguage to $targetLanguage already downloaded")
                return
            }
            
            // Notify download started
            downloadListener?.onModelDownloadStarted(sourceLanguage, targetLanguage)
            
            // Download the model
            val conditions = DownloadConditions.Builder()
                .build()
                
            // The download runs through the model manager for each missing model, so it does not
            // depend on a translator having been created for this pair.
            if (!isSourceDownloaded) remoteModelManager.download(sourceModel, conditions).await()
            if (!isTargetDownloaded) remoteModelManager.download(targetModel, conditions).await()
            
            downloadListener?.onModelDownloadComplete(sourceLanguage, targetLanguage)
            Log.d(TAG, "Model downloaded for $sourceLanguage to $targetLanguage")
        } catch (e: Exception) {
            // The listener hears every failure, including the two kinds that are swallowed below.
            Log.e(TAG, "Error downloading model: ${e.message}", e)
            downloadListener?.onModelDownloadFailed(sourceLanguage, targetLanguage, e.message ?: "Unknown error")
            
            // These two cases, matched by message text, make ensureReady return normally, so
            // callers go on as if the models were ready; any other exception is rethrown.
            if (e is IllegalArgumentException && e.message?.contains("Model name expected") == true) {
                return
            }
            if (e is SecurityException && (e.message?.contains("ACCESS_ALL_DOWNLOADS") == true || e.message?.contains("DownloadProvider") == true)) {
                return
            }
            
            throw e
        }
    }
    
    override fun getName(): String = "ML Kit (Offline)"

    override fun supportsBatchTranslation(): Boolean = true

    override suspend fun translate(
        text: String,
        sourceLanguage: String,
        targetLanguage: String
    ): String {
        // An invalid pair yields a message string instead of an exception, and nothing is cached
        // for it.
        if (!isValidLanguageCode(sourceLanguage) || !isValidLanguageCode(targetLanguage)) {
            return "Error: Offline translation doesn't support custom language '$sourceLanguage' or '$targetLanguage'. Please switch to an online service like Groq or OpenRouter."
        }
        val processedText = preprocessTextForQuality(text, sourceLanguage)
        
        // Check cache first
        val cacheKey = "${processedText}_${sourceLanguage}_${targetLanguage}"
        // A hit returns before any client check, so cached text is served even when no client
        // exists.
        translationCache[cacheKey]?.let { return it }
        
        // Initialize or reuse translator
        if (translator == null || 
            sourceLanguage != currentSourceLanguage ||
            targetLanguage != currentTargetLanguage) {
            // Close existing translator if language changed
            translator?.close()
            
            // Any failure in building the client, or an exception rethrown by ensureReady, lands
            // in the catch below.
            try {
                val options = TranslatorOptions.Builder()
                    .setSourceLanguage(sourceLanguage)
                    .setTargetLanguage(targetLanguage)
                    .build()
                    
                // The client and the current pair are set before ensureReady runs; if that call
                // throws, the client is cleared so the next call builds it again.
                translator = Translation.getClient(options)
                currentSourceLanguage = sourceLanguage
                currentTargetLanguage = targetLanguage
                
                // Ensure model is downloaded
                ensureReady(sourceLanguage, targetLanguage, null)
            } catch (e: Exception) {
                // The half-built client is closed and cleared, but the pair fields keep the new
                // values; the null translator alone forces the retry.
                Log.e(TAG, "Failed to initialize ML Kit translator: ${e.message}")
                translator?.close()
                translator = null
                return "Error: Failed to initialize offline translator for $sourceLanguage -> $targetLanguage"
            }
        }
        
        return try {
            // If no client is present, the processed text comes back unchanged and is cached as
            // the translation.
            val translatedText = translator?.translate(processedText)?.await() ?: processedText
            // Cache the result
            translationCache[cacheKey] = translatedText
            translatedText
        } catch (e: Exception) {
            // The exception message goes back to the caller as if it were the translated text.
            Log.e(TAG, "Error translating text: ${e.message}", e)
            "Error: ${e.message}"
        }
    }
    
    /**
     * Uses the same validation and client setup as translate, but on failure returns one identical
     * error string per input, keeping the list length and order.
     */
    override suspend fun translateBatch(
        texts: List<String>,
        sourceLanguage: String,
        targetLanguage: String
    ): List<String> = coroutineScope {
        if (!isValidLanguageCode(sourceLanguage) || !isValidLanguageCode(targetLanguage)) {
            return@coroutineScope texts.map { "Error: Offline translation doesn't support custom language. Please switch to an online service." }
        }
        // Because both paths share one client, alternating between pairs closes and rebuilds it on
        // every call.
        if (translator == null || 
            sourceLanguage != currentSourceLanguage ||
            targetLanguage != currentTargetLanguage) {
            translator?.close()
            try {
                val options = TranslatorOptions.Builder()
                    .setSourceLanguage(sourceLanguage)
                    .setTargetLanguage(targetLanguage)
                    .build()
                    
                translator = Translation.getClient(options)
                currentSourceLanguage = sourceLanguage
                currentTargetLanguage = targetLanguage
                
                // Ensure model is downloaded
                ensureReady(sourceLanguage, targetLanguage, null)
            } catch (e: Exception) {
                translator?.close()
                translator = null
                return@coroutineScope texts.map { "Error: Failed to initialize offline translator" }
            }
        }
        
        // Prepare results array
        val results = MutableList<String?>(texts.size) { null }
        // processedKeys is indexed by original position, while textsToTranslate and indices line
        // up by batch position; for texts [A, B, C] with only B cached, indices is [0, 2], so
        // batch index 1 maps back to position 2.
        val processedKeys = mutableListOf<String>()
        val textsToTranslate = mutableListOf<String>()
        val indices = mutableListOf<Int>()
        
        // Phase 1: Check cache (fast, synchronous)
        texts.forEachIndexed { index, text ->
            val processedText = preprocessTextForQuality(text, sourceLanguage)
            val cacheKey = "${processedText}_${sourceLanguage}_${targetLanguage}"
            processedKeys.add(cacheKey)
            
            val cached = translationCache[cacheKey]
            if (cached != null) {
                results[index] = cached
            } else {
                textsToTranslate.add(processedText)
                indices.add(index)
            }
        }
        
        // Phase 2: Translate uncached texts in parallel (awaited in chunks of 5)
        if (textsToTranslate.isNotEmpty()) {
            // Every async starts when it is created here, so all the uncached texts run at once on
            // Dispatchers.Default.
            val translatedDeferred = textsToTranslate.mapIndexed { batchIndex, text ->
                async(Dispatchers.Default) {
                    try {
                        val t = translator?.translate(text)?.await() ?: text
                        // Update cache
                        translationCache[processedKeys[indices[batchIndex]]] = t
                        batchIndex to t
                    } catch (e: Exception) {
                        Log.e(TAG, "Error in batch translation: ${e.message}", e)
                        batchIndex to "Error: ${e.message}"
                    }
                }
            }
            
            // Chunking only groups the awaiting into sets of 5, and flatMap keeps results in batch
            // order.
            val translationResults = translatedDeferred.chunked(5).flatMap { 
                it.awaitAll()
            }
            
            // Merge results
            translationResults.forEach { (batchIndex, translatedText) ->
                indices.getOrNull(batchIndex)?.let { 
                    results[it] = translatedText 
                }
            }
        }
        
        // A slot that is still null falls back to the original, unprocessed input text.
        return@coroutineScope results.mapIndexed { index, result ->
            result ?: texts[index] // Fallback to original if somehow null
        }
    }
}

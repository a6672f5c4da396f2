package com.eldetia.cosmoscreenimagetranslate.service.translation

import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.service.TextPreprocessingPipeline
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class GroqTranslationService(
    val apiKey: String,
    val model: String = "qwen/qwen3.8-27b",
    val baseUrl: String = "https://api.groq.com/openai/v1"
) : TranslationService {

    private val TAG = "GroqTranslationService"
    
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    private val MAX_BATCH_SIZE = 15

    override suspend fun ensureReady(
        sourceLanguage: String,
        targetLanguage: String,
        downloadListener: ModelDownloadListener?
    ) {
        // Only an empty key is rejected here. translate and translateBatch do not check the key
        // themselves.
        if (apiKey.isEmpty()) {
            throw IllegalStateException("Groq API key is required")
        }
    }

    override suspend fun translate(text: String, sourceLanguage: String, targetLanguage: String): String {
        // execute() blocks the calling thread, so the request runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                val messages = createTranslationMessages(text, sourceLanguage, targetLanguage)
                val requestBody = createRequestBody(messages)

                val request = Request.Builder()
                    .url("$baseUrl/chat/completions")
                    .addHeader("Authorization", "Bearer $apiKey")
                    .addHeader("Content-Type", "application/json")
                    .post(requestBody)
                    .build()

                val response = client.newCall(request).execute()
                val responseBody = response.body?.string()

                // A non-2xx status or an empty body becomes an exception. The catch below turns it
                // into an "Error: ..." return value, so the only exception callers can see from
                // this method is a rethrown cancellation.
                if (!response.isSuccessful || responseBody.isNullOrEmpty()) {
                    throw Exception("API request failed: ${response.code} ${response.message}")
                }

                parseTranslationResponse(responseBody, preprocessTextForTokens(text, sourceLanguage))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.e(TAG, "Translation failed: ${e.message}", e)
                "Error: ${e.message}"
            }
        }
    }

    override suspend fun translateBatch(texts: List<String>, sourceLanguage: String, targetLanguage: String): List<String> {
        return withContext(Dispatchers.IO) {
            if (texts.isEmpty()) return@withContext emptyList()
            
            val allResults = mutableListOf<String>()
            try {
                // Chunks run one after another. A failure in any chunk sends the whole input list
                // to the catch below; only on API limits are the earlier chunks' results kept.
                
                // Process in chunks of MAX_BATCH_SIZE
                texts.chunked(MAX_BATCH_SIZE).forEach { chunk ->
                    val chunkResults = translateBatchInternal(chunk, sourceLanguage, targetLanguage)
                    allResults.addAll(chunkResults)
                }
                
                allResults
            } catch (e: Exception) {
                val errorMessage = e.message ?: ""
                // The 413 path throws a message containing "413"; a 429 that outlasts withRetry
                // arrives as RateLimitException, whose message holds no code. Untranslated originals
                // are returned for the chunks not yet translated, rather than "Error:" strings, and
                // no per-text requests are made.
                if (errorMessage.contains("429") || errorMessage.contains("413") || e is RateLimitException) {
                    Log.e(TAG, "Batch translation failed due to API limits: $errorMessage. Skipping individual fallback to avoid worsening the situation.")
                    return@withContext allResults + texts.drop(allResults.size)
                }

                // SocketTimeoutException here also covers the 60-second read timeout set on the
                // client.
                val isNetworkError = e is UnknownHostException || 
                                   e is ConnectException || 
                                   e is SocketTimeoutException ||
                                   errorMessage.contains("Unable to resolve host", ignoreCase = true) ||
                                   errorMessage.contains("Failed to connect", ignoreCase = true)

                if (isNetworkError) {
                    Log.e(TAG, "Batch translation failed due to network error ($errorMessage). Skipping individual retry.")
                    return@withContext texts.map { "Error: $errorMessage" }
                }

                Log.e(TAG, "Batch translation failed: ${e.message}", e)
                
                // Fallback: translate each text individually
                texts.map { text ->
                    translate(text, sourceLanguage, targetLanguage)
                }
            }
        }
    }

    private suspend fun translateBatchInternal(texts: List<String>, sourceLanguage: String, targetLanguage: String): List<String> {
        return withRetry {
            // Pre-process and number all texts
            val processedTexts = texts.mapIndexed { index, text ->
                "${index + 1}. ${preprocessTextForTokens(text, sourceLanguage)}"
            }
            
            val batchText = processedTexts.joinToString("\n")
            val messages = createBatchTranslationMessages(batchText, sourceLanguage, targetLanguage)
            
            // A numbered batch of up to MAX_BATCH_SIZE texts gets twice the single-text default of
            // 1000 tokens.
            val requestBody = createRequestBody(messages, maxTokens = 2000)

            val request = Request.Builder()
                .url("$baseUrl/chat/completions")
                .addHeader("Authorization", "Bearer $apiKey")
                .addHeader("Content-Type", "application/json")
                .post(requestBody)
                .build()

            val response = client.newCall(request).execute()
            val responseBody = response.body?.string()

            if (response.isSuccessful && !responseBody.isNullOrEmpty()) {
                return@withRetry parseBatchTranslationResponse(responseBody, texts.size)
            } else {
                if (response.code == 413) {
                    Log.e(TAG, "Batch API failed with 413: Request too large. This is likely due to Groq TPM limits.")
                    throw Exception("Batch API request failed: 413 (Request too large for current TPM limit)")
                } else if (response.code == 429) {
                    // Defaults to 2 seconds when the header is missing or not a whole number of
                    // seconds.
                    val retryAfter = response.header("Retry-After")?.toLongOrNull() ?: 2L
                    Log.w(TAG, "Batch API failed with 429: Too Many Requests. Retry-After: $retryAfter s")
                    throw RateLimitException(retryAfter)
                }
                throw Exception("Batch API request failed: ${response.code} ${response.message}")
            }
        }
    }

    /**
     * Retries only RateLimitException; any other exception from block propagates at once. With the
     * defaults, waits are max(2, Retry-After) and then max(4, Retry-After) seconds before the
     * second and third attempts.
     */
    private suspend fun <T> withRetry(
        maxRetries: Int = 3,
        initialDelaySeconds: Long = 2,
        block: suspend () -> T
    ): T {
        var currentDelay = initialDelaySeconds
        repeat(maxRetries) { attempt ->
            try {
                return block()
            } catch (e: RateLimitException) {
                if (attempt == maxRetries - 1) throw e
                
                val waitTime = maxOf(currentDelay, e.retryAfterSeconds)
                Log.d(TAG, "Rate limited (429). Waiting $waitTime seconds before retry (attempt ${attempt + 1}/$maxRetries)...")
                delay(waitTime * 1000)
                currentDelay *= 2
            }
        }
        // Reached only when maxRetries is 0. Otherwise the last loop iteration either returns or
        // rethrows, so block runs at most maxRetries times.
        return block() // Last attempt
    }

    class RateLimitException(val retryAfterSeconds: Long) : Exception("Rate limit exceeded")

    override fun getName(): String = "Groq (Online)"

    override fun supportsBatchTranslation(): Boolean = true

    override fun close() {
        // No resources to release for REST API
    }

    private fun createTranslationMessages(text: String, sourceLanguage: String, targetLanguage: String): List<Map<String, String>> {
        val systemMessage = "You are a translator. Translate the following text from ${getLanguageName(sourceLanguage)} to ${getLanguageName(targetLanguage)}. " +
                "IMPORTANT: Respond ONLY with the translation. Do not include the original text, explanations, or any additional content. " +
                "Just the translated text."

        // Pre-process the text to reduce token count
        val processedText = preprocessTextForTokens(text, sourceLanguage)
        val userMessage = processedText

        return listOf(
            mapOf("role" to "system", "content" to systemMessage),
            mapOf("role" to "user", "content" to userMessage)
        )
    }

    private fun createBatchTranslationMessages(batchText: String, sourceLanguage: String, targetLanguage: String): List<Map<String, String>> {
        val systemMessage = "You are a professional manga and comic translator. Translate each numbered text from ${getLanguageName(sourceLanguage)} to ${getLanguageName(targetLanguage)}. " +
                "CONTEXT: All these text blocks are from the SAME PAGE or SCENE. Use this context to correctly resolve pronouns (like 'he', 'she', 'it'), " +
                "maintain consistent honorifics, and ensure a natural dialogue flow between the blocks. " +
                "IMPORTANT: Respond ONLY with the numbered format: 1. [translation] 2. [translation] etc. " +
                "Do not include the original texts, explanations, or any additional content. Just the numbers and translations."

        val userMessage = "Here are the text blocks for the scene:\n$batchText"

        return listOf(
            mapOf("role" to "system", "content" to systemMessage),
            mapOf("role" to "user", "content" to userMessage)
        )
    }

    private fun preprocessTextForTokens(text: String, language: String): String {
        return TextPreprocessingPipeline.forTranslation(text, language)
    }

    private fun getLanguageName(code: String): String {
        // Unknown codes are passed to the prompt unchanged. Matching is case-insensitive.
        return when (code.lowercase()) {
            "en" -> "English"
            "ja" -> "Japanese"
            "ko" -> "Korean"
            "zh" -> "Chinese"
            "es" -> "Spanish"
            "fr" -> "French"
            "de" -> "German"
            "it" -> "Italian"
            "pt" -> "Portuguese"
            "ru" -> "Russian"
            else -> code
        }
    }

    private fun createRequestBody(messages: List<Map<String, String>>, maxTokens: Int = 1000): RequestBody {
        val jsonBody = JSONObject().apply {
            put("model", model)
            put("messages", messages.toJsonArray())
            put("max_tokens", maxTokens)
            put("temperature", 0.3)
        }

        return jsonBody.toString().toRequestBody(jsonMediaType)
    }

    private fun List<Map<String, String>>.toJsonArray(): JSONArray {
        val array = JSONArray()
        for (map in this) {
            val jsonObject = JSONObject()
            for ((key, value) in map) {
                jsonObject.put(key, value)
            }
            array.put(jsonObject)
        }
        return array
    }

    private fun parseTranslationResponse(responseBody: String, sentText: String): String {
        val jsonResponse = JSONObject(responseBody)
        val choices = jsonResponse.getJSONArray("choices")
        
        if (choices.length() > 0) {
            val firstChoice = choices.getJSONObject(0)
            val message = firstChoice.getJSONObject("message")
            val content = message.getString("content")
            
            return cleanTranslationResponse(content.trim(), sentText)
        } else {
            throw Exception("No translation in response")
        }
    }

    private fun parseBatchTranslationResponse(responseBody: String, expectedCount: Int): List<String> {
        val jsonResponse = JSONObject(responseBody)
        val choices = jsonResponse.getJSONArray("choices")
        
        if (choices.length() > 0) {
            val firstChoice = choices.getJSONObject(0)
            val message = firstChoice.getJSONObject("message")
            val content = message.getString("content")

            val trimmedContent = content.trim()
            val translations = mutableListOf<String>()

            // Parse numbered list format: "1. translation text" or "2. translation text"
            val lines = trimmedContent.lines()
            for (line in lines) {
                val trimmedLine = line.trim()
                if (trimmedLine.isNotEmpty()) {
                    // Lines that do not start with digits and a dot are dropped. A translation the
                    // model spreads over several lines keeps only its first line.
                    val match = Regex("^(\\d+)\\.\\s*(.*)$").find(trimmedLine)
                    if (match != null) {
                        val translation = match.groupValues[2].trim()
                        // Entries the model skipped before this number are left as "".
                        val number = minOf(match.groupValues[1].toIntOrNull() ?: 0, expectedCount + 1)
                        while (translations.size < number - 1) translations.add("")
                        translations.add(cleanTranslationResponse(translation))
                    }
                }
            }
            
            // A line goes to the slot of its number when the model skipped the entries before it;
            // a lower or repeated number takes the next slot. For 3 inputs and a reply of "1. a"
            // and "3. c", the result is ["a", "", "c"]. Padding with
            // "" or truncating keeps the size equal to texts.size, which the chunk concatenation
            // in translateBatch depends on.
            if (translations.size != expectedCount) {
                if (translations.size < expectedCount) {
                    while (translations.size < expectedCount) translations.add("")
                } else if (translations.size > expectedCount) {
                    return translations.take(expectedCount)
                }
            }
            
            return translations
        } else {
            throw Exception("No batch translation in response")
        }
    }

    /**
     * Cleans up the translation response to remove any unwanted prefixes
     */
    private fun cleanTranslationResponse(content: String, sentText: String = ""): String {
        val trimmed = content.trim()

        val lines = trimmed.lines()
        // For multi-line content whose first line repeats the text that was sent and lacks the
        // lowercase words "translation" and "translate", only the second line is returned. For
        // example, "Hello world\nHola mundo" for "Hello world" becomes "Hola mundo", while
        // "Hola\nmundo" stays whole. Batch entries arrive here as single lines, so this applies
        // only to single translations.
        if (lines.size > 1) {
            val firstLine = lines[0].trim()
            val secondLine = lines.getOrNull(1)?.trim() ?: ""

            // If both lines have content and the first line is the echoed source, not a mention of "translation"/"translate", take the second line
            if (!firstLine.isBlank() && !secondLine.isBlank() && firstLine == sentText.trim() && !firstLine.contains("translation") && !firstLine.contains("translate")) {
                return secondLine
            }
        }

        // Remove common prefixes
        return trimmed
            .removePrefix("Translation:")
            .removePrefix("Translated:")
            .trim()
    }
}

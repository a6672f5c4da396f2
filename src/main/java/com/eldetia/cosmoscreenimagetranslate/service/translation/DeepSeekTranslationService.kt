/*
 * Translates text through a remote chat-completions HTTP API and shapes the model's reply into
 * plain translations. translate sends one preprocessed text with a translator system prompt.
 * translateBatch splits its input into chunks of 15 and sends each chunk as one numbered prompt,
 * then maps the numbered reply lines back to input positions. Both paths run their request inside
 * withRetry, which retries network errors and HTTP 429 with growing waits, and they do all
 * blocking I/O on Dispatchers.IO through one shared OkHttpClient. Failures come back as "Error:
 * ..." strings or untranslated originals rather than as exceptions.
 */
package com.eldetia.cosmoscreenimagetranslate.service.translation

import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.service.TextPreprocessingPipeline
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * DeepSeek API translation service implementation
 * Implements the TranslationService interface for online translation using DeepSeek API
 */
class DeepSeekTranslationService(
    private val apiKey: String,
    private val model: String = "deepseek-chat",
    private val baseUrl: String = "https://api.deepseek.com"
) : TranslationService {

    companion object {
        private const val TAG = "DeepSeekTranslationService"
    }
    
    /**
     * A timeout on any of these limits surfaces as an IOException, so withRetry retries it like
     * any other network error.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
    
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()
    
    override fun getName(): String = "DeepSeek (Online)"
    
    override suspend fun translate(
        text: String,
        sourceLanguage: String,
        targetLanguage: String
    ): String = withContext(Dispatchers.IO) {
        // Any failure that survives the retries lands in the catch below and becomes the returned
        // string, so callers must not treat every result as a translation.
        try {
            withRetry {
                val messages = createTranslationMessages(text, sourceLanguage, targetLanguage)
                val requestBody = createRequestBody(messages)

                val request = Request.Builder()
                    .url("$baseUrl/chat/completions")
                    .addHeader("Authorization", "Bearer $apiKey")
                    .addHeader("Content-Type", "application/json")
                    .post(requestBody)
                    .build()

                val response = client.newCall(request).execute()
                // The whole body is read into memory here, because both the parser and the error
                // path need it as a string.
                val responseBody = response.body?.string()

                // A successful status with a null or empty body takes the generic branch, and that
                // exception is not retried by withRetry.
                if (response.isSuccessful && !responseBody.isNullOrEmpty()) {
                    // The echo check in cleanTranslationResponse compares against the same
                    // preprocessed text that createTranslationMessages put in the request, not
                    // against the raw input.
                    return@withRetry parseTranslationResponse(responseBody, preprocessTextForTokens(text, sourceLanguage))
                } else if (response.code == 429) {
                    // Only a numeric Retry-After in seconds is used; a date-form header or a
                    // missing one falls back to 2 seconds.
                    val retryAfter = response.header("Retry-After")?.toLongOrNull() ?: 2L
                    Log.w(TAG, "DeepSeek API failed with 429: Too Many Requests. Retry-After: $retryAfter s")
                    throw RateLimitException(retryAfter)
                } else {
                    throw Exception("API request failed: ${response.code} ${response.message}")
                }
            }
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation from being turned into an "Error:" string.
            if (e is CancellationException) throw e
            Log.e(TAG, "Translation failed: ${e.message}", e)
            "Error: ${e.message}"
        }
    }

    override fun supportsBatchTranslation(): Boolean = true

    /**
     * This caps the number of numbered blocks in one request; for example, 40 texts become
     * requests of 15, 15 and 10.
     */
    private val MAX_BATCH_SIZE = 15

    override suspend fun translateBatch(
        texts: List<String>,
        sourceLanguage: String,
        targetLanguage: String
    ): List<String> = withContext(Dispatchers.IO) {
        // An empty input returns at once, so no HTTP request is sent.
        if (texts.isEmpty()) return@withContext emptyList()

        val allTranslations = mutableListOf<String>()
        try {
            val chunks = texts.chunked(MAX_BATCH_SIZE)

            for (chunk in chunks) {
                // Chunks run one after another, so a failure stops the loop, and allTranslations
                // then holds only the chunks that finished; for example, if the third of three
                // chunks fails with a rate limit, 30 translations are followed by the last 10
                // originals.
                val chunkResult = translateBatchInternal(chunk, sourceLanguage, targetLanguage)
                allTranslations.addAll(chunkResult)
            }

            allTranslations
        } catch (e: Exception) {
            val message = e.message ?: ""
            // The "413" check matches the status code embedded in the message thrown by
            // translateBatchInternal. Here finished chunks keep their translations and the
            // remaining inputs are returned untranslated one-to-one, so the list size still matches.
            if (message.contains("429") || message.contains("413") || e is RateLimitException) {
                Log.e(TAG, "Batch translation failed due to API limits: $message. Skipping individual fallback to avoid worsening rate limits.")
                // Return translations obtained so far, then the original remaining texts
                allTranslations + texts.drop(allTranslations.size)
            } else {
                Log.e(TAG, "Batch translation failed: ${e.message}", e)
                // Fall back to individual calls
                texts.map { translate(it, sourceLanguage, targetLanguage) }
            }
        }
    }

    /**
     * Sends one chunk as a single numbered prompt such as "1. a\n2. b" and returns exactly
     * texts.size entries, with "" for any slot the reply did not fill.
     */
    private suspend fun translateBatchInternal(
        texts: List<String>,
        sourceLanguage: String,
        targetLanguage: String
    ): List<String> {
        return withRetry {
            val processedTexts = texts.mapIndexed { i, text ->
                val processed = preprocessTextForTokens(text, sourceLanguage)
                "${i + 1}. $processed"
            }
            val numberedTexts = processedTexts.joinToString("\n")
            val messages = createBatchTranslationMessages(numberedTexts, sourceLanguage, targetLanguage)
            // The explicit 4000 is the same as the default, so single and batch requests share one
            // output token cap.
            val requestBody = createRequestBody(messages, maxTokens = 4000)

            val request = Request.Builder()
                .url("$baseUrl/chat/completions")
                .addHeader("Authorization", "Bearer $apiKey")
                .addHeader("Content-Type", "application/json")
                .post(requestBody)
                .build()

            val response = client.newCall(request).execute()
            val responseBody = response.body?.string()

            if (response.isSuccessful && !responseBody.isNullOrEmpty()) {
                parseBatchTranslationResponse(responseBody, texts.size)
            } else if (response.code == 429) {
                val retryAfter = response.header("Retry-After")?.toLongOrNull() ?: 2L
                Log.w(TAG, "Batch API failed with 429: Too Many Requests. Retry-After: $retryAfter s")
                throw RateLimitException(retryAfter)
            } else {
                throw Exception("Batch API request failed: ${response.code} ${response.message}")
            }
        }
    }

    /**
     * Carries the Retry-After wait to withRetry, and translateBatch also recognizes it by type
     * after the retries run out.
     */
    class RateLimitException(val retryAfterSeconds: Long) : Exception("Rate limit exceeded")

    override fun close() {
    }

    private fun createTranslationMessages(text: String, sourceLanguage: String, targetLanguage: String): List<Map<String, String>> {
        val systemPrompt = "You are a translator. Translate the following text from ${getLanguageName(sourceLanguage)} to ${getLanguageName(targetLanguage)}. " +
                "IMPORTANT: Respond ONLY with the translation. Do not include the original text, explanations, or any additional content. Just the translated text."

        val processedText = preprocessTextForTokens(text, sourceLanguage)
        return listOf(
            mapOf("role" to "system", "content" to systemPrompt),
            mapOf("role" to "user", "content" to processedText)
        )
    }

    /**
     * The "1. [translation]" format asked for here is the format that
     * parseBatchTranslationResponse matches line by line.
     */
    private fun createBatchTranslationMessages(processedTexts: String, sourceLanguage: String, targetLanguage: String): List<Map<String, String>> {
        val systemPrompt = "You are a professional manga and comic translator. Translate each numbered text from ${getLanguageName(sourceLanguage)} to ${getLanguageName(targetLanguage)}. " +
                "CONTEXT: All these text blocks are from the SAME PAGE or SCENE. Use this context to correctly resolve pronouns (like 'he', 'she', 'it'), maintain consistent honorifics, and ensure a natural dialogue flow between the blocks. " +
                "IMPORTANT: Respond ONLY with the numbered format: 1. [translation] 2. [translation] etc. " +
                "Do not include the original texts, explanations, or any additional content. Just the numbers and translations."

        val userContent = "Here are the text blocks for the scene:\n$processedTexts"
        return listOf(
            mapOf("role" to "system", "content" to systemPrompt),
            mapOf("role" to "user", "content" to userContent)
        )
    }

    /**
     * Builds the chat-completions JSON with the configured model, the role/content messages, the
     * token cap and a fixed temperature of 0.3.
     */
    private fun createRequestBody(messages: List<Map<String, String>>, maxTokens: Int = 4000): okhttp3.RequestBody {
        val json = JSONObject().apply {
            put("model", model)
            put("messages", messages.toJsonArray())
            put("max_tokens", maxTokens)
            put("temperature", 0.3)
        }

        return json.toString().toRequestBody(jsonMediaType)
    }

    private fun parseTranslationResponse(responseBody: String, sentText: String): String {
        val json = JSONObject(responseBody)
        // org.json throws a JSONException when "choices", "message" or "content" is missing; that
        // is not an IOException, so it skips the retries and goes straight to the caller's catch.
        val choices = json.getJSONArray("choices")

        return if (choices.length() > 0) {
            val choice = choices.getJSONObject(0)
            val message = choice.getJSONObject("message")
            val content = message.getString("content")
            cleanTranslationResponse(content.trim(), sentText)
        } else {
            throw IllegalStateException("No translation in response")
        }
    }

    private fun parseBatchTranslationResponse(responseBody: String, expectedCount: Int): List<String> {
        val json = JSONObject(responseBody)
        val choices = json.getJSONArray("choices")

        return if (choices.length() > 0) {
            val choice = choices.getJSONObject(0)
            val message = choice.getJSONObject("message")
            val content = message.getString("content").trim()

            val translations = mutableListOf<String>()
            // Translations are assigned by order of appearance, except that a number past the next
            // slot leaves "" for each entry the model skipped. Lines without a "N." prefix,
            // including continuation lines of a multi-line translation, are dropped.
            val pattern = Regex("^(\\d+)\\.\\s*(.*)$")

            content.lines().forEach { line ->
                val match = pattern.find(line.trim())
                if (match != null) {
                    val translation = match.groupValues[2].trim()
                    // The clamp stops a large stray number from padding without limit. For
                    // example, with expectedCount 3, the lines "1. A" and "3. C" give ["A", "",
                    // "C"], and "9. X" is treated as 4, so it lands past the end. A 0 or an
                    // unparsable number simply appends.
                    val number = minOf(match.groupValues[1].toIntOrNull() ?: 0, expectedCount + 1)
                    while (translations.size < number - 1) translations.add("")
                    // sentText is left empty here, so the echo rule in cleanTranslationResponse
                    // never fires for batch lines and only the prefix stripping applies.
                    translations.add(cleanTranslationResponse(translation))
                }
            }

            // A reply with fewer numbered lines than inputs is padded with "", so the result lines
            // up with the input list.
            while (translations.size < expectedCount) {
                translations.add("")
            }

            // Extra lines, such as duplicates or numbers past the end, are cut off here.
            translations.take(expectedCount)
        } else {
            throw IllegalStateException("No batch translation in response")
        }
    }

    private fun cleanTranslationResponse(text: String, sentText: String = ""): String {
        val lines = text.trim().lines()
        // With at least two non-blank leading lines of which the first repeats the text that was
        // sent, that echo is dropped and only the second is kept. For example, "こんにちは\nHello"
        // for "こんにちは" gives "Hello", while "Hello\nworld" stays whole. The keyword check is
        // case-sensitive.
        if (lines.size > 1) {
            val firstLine = lines[0].trim()
            val secondLine = lines.getOrNull(1)?.trim() ?: ""
            if (firstLine.isNotBlank() && secondLine.isNotBlank() && firstLine == sentText.trim() && !firstLine.contains("translation") && !firstLine.contains("translate")) {
                return secondLine
            }
        }
        // Both prefixes are matched case-sensitively, one after the other, so "Translation: Hola"
        // gives "Hola" while "translation: Hola" is kept as is.
        return text.trim().removePrefix("Translation:").removePrefix("Translated:").trim()
    }

    /**
     * The match ignores case, so "JA" gives "Japanese", and an unknown code is put into the prompt
     * unchanged.
     */
    private fun getLanguageName(code: String): String {
        return when (code.lowercase()) {
            "ja" -> "Japanese"
            "ko" -> "Korean"
            "zh" -> "Chinese"
            "en" -> "English"
            "fr" -> "French"
            "de" -> "German"
            "es" -> "Spanish"
            "it" -> "Italian"
            "pt" -> "Portuguese"
            "ru" -> "Russian"
            else -> code
        }
    }

    private fun preprocessTextForTokens(text: String, language: String): String {
        return TextPreprocessingPipeline.forTranslation(text, language)
    }

    /**
     * Turns each role/content map into one JSON object, keeping the list order, which fixes the
     * message order the API sees.
     */
    private fun List<Map<String, String>>.toJsonArray(): JSONArray {
        val array = JSONArray()
        forEach { map ->
            val json = JSONObject()
            map.forEach { (key, value) ->
                json.put(key, value)
            }
            array.put(json)
        }
        return array
    }
    
    /**
     * Only IOException and RateLimitException are retried; any other exception leaves at once.
     * With the defaults, repeated network errors wait 2 s and then 4 s, and the third failure is
     * rethrown.
     */
    private suspend fun <T> withRetry(
        maxRetries: Int = 3,
        initialDelaySeconds: Long = 2,
        block: suspend () -> T
    ): T {
        var currentDelaySeconds = initialDelaySeconds
        // Each attempt either returns, waits and loops, or throws on the last attempt, so the
        // block call after the loop runs only when maxRetries is zero or less.
        repeat(maxRetries) { attempt ->
            try {
                return block()
            } catch (e: IOException) {
                if (attempt == maxRetries - 1) throw e
                Log.w(TAG, "Network error: ${e.message}. Retrying in $currentDelaySeconds seconds (attempt ${attempt + 1}/$maxRetries)...")
                kotlinx.coroutines.delay(currentDelaySeconds * 1000)
                currentDelaySeconds *= 2
            } catch (e: RateLimitException) {
                if (attempt == maxRetries - 1) throw e
                // Wait at least as long as the Retry-After header suggests
                val waitTime = maxOf(currentDelaySeconds, e.retryAfterSeconds)
                Log.w(TAG, "Rate limited (429). Waiting $waitTime seconds before retry (attempt ${attempt + 1}/$maxRetries)...")
                kotlinx.coroutines.delay(waitTime * 1000)
                currentDelaySeconds *= 2
            }
        }
        return block()
    }
    
    override suspend fun ensureReady(
        sourceLanguage: String,
        targetLanguage: String,
        downloadListener: ModelDownloadListener?
    ) {
        // Only the API key is checked
        if (apiKey.isEmpty()) {
            throw IllegalStateException("DeepSeek API key is required")
        }
    }
}

/*
 * Translates text by sending prompts to a chat completions HTTP endpoint and parsing the model's
 * reply. A single text goes through translate, which wraps one request in withRetry. A list goes
 * through translateBatch, which splits it into chunks; translateBatchInternal numbers each chunk's
 * texts into one prompt, and the numbered reply lines are mapped back to their positions. Both
 * paths build messages with getLanguageName and preprocessTextForTokens, serialize them in
 * createRequestBody, and clean replies with stripReasoning and cleanTranslationResponse. A 429
 * status becomes a RateLimitException, and withRetry waits on it and tries again.
 */
package com.eldetia.cosmoscreenimagetranslate.service.translation

import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.service.TextPreprocessingPipeline
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Translation service that uses the OpenRouter chat completions API.
 */
class OpenRouterTranslationService(
    private val apiKey: String,
    private val model: String = "google/gemma-3-4b-it",
    private val baseUrl: String = "https://openrouter.ai/api/v1"
) : TranslationService {

    private val TAG = "OpenRouterTranslationService"
    /**
     * One client is shared by the single and batch paths. The 60-second read timeout bounds how
     * long a call waits for the model's reply. Both paths call the blocking execute() inside
     * Dispatchers.IO.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Media type attached to every request body built in createRequestBody. The Content-Type
     * header is also set explicitly on each request.
     */
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * Chunk size used by translateBatch. For example, 40 texts become chunks of 15, 15 and 10,
     * which means three sequential requests.
     */
    private val MAX_BATCH_SIZE = 15 // Số lượng text tối đa mỗi batch
    private val MAX_TEXT_LENGTH = 300 // Độ dài tối đa của một đoạn text

    override fun getName(): String = "OpenRouter (Online)"

    override suspend fun ensureReady(
        sourceLanguage: String,
        targetLanguage: String,
        downloadListener: ModelDownloadListener?
    ) {
        // This is the only readiness check. Nothing is downloaded, so downloadListener is never
        // called and both language arguments are ignored. A key made only of spaces passes.
        if (apiKey.isEmpty()) {
            throw IllegalStateException("OpenRouter API key is required")
        }
    }

    /**
     * Runs on Dispatchers.IO because execute() blocks. withRetry repeats the request only on
     * RateLimitException or IOException. Any other exception leaves withRetry on its first attempt
     * and is caught below.
     */
    override suspend fun translate(text: String, sourceLanguage: String, targetLanguage: String): String =
        withContext(Dispatchers.IO) {
            try {
                withRetry {
                    // Messages and body are rebuilt inside the retry block, so every attempt
                    // preprocesses the text again.
                    val messages = createTranslationMessages(text, sourceLanguage, targetLanguage)
                    val requestBody = createRequestBody(messages)

                    val request = Request.Builder()
                        .url("$baseUrl/chat/completions")
                        .addHeader("Authorization", "Bearer $apiKey")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("HTTP-Referer", "https://app.example")
                        .addHeader("X-Title", "Cosmo Screen Image Translate")
                        .post(requestBody)
                        .build()

                    // Connection failures and timeouts surface here as IOException, which
                    // withRetry retries with backoff.
                    val response = client.newCall(request).execute()
                    // The body is read once as a string. A 2xx status with a null or empty body
                    // still takes the error branch and is not retried.
                    val responseBody = response.body?.string()

                    if (response.isSuccessful && !responseBody.isNullOrEmpty()) {
                        parseTranslationResponse(responseBody)
                    } else {
                        val code = response.code
                        val msg = response.message
                        if (code == 429) {
                            // Retry-After is read only as whole seconds. A missing header, or one
                            // that is not a number, gives 2. withRetry waits for the larger of
                            // this value and its own backoff.
                            val retryAfter = response.header("Retry-After")?.toLongOrNull() ?: 2L
                            Log.w(TAG, "API failed with 429: Too Many Requests. Retry-After: $retryAfter s")
                            throw RateLimitException(retryAfter)
                        }
                        // This is a plain Exception rather than an IOException, so withRetry does
                        // not catch it. Non-429 failures such as 5xx are therefore not retried.
                        throw Exception("API request failed: $code $msg")
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so coroutine cancellation reaches the caller instead of
                // being turned into an error string.
                if (e is CancellationException) throw e
                // Every other failure, including one rethrown by withRetry after its last attempt,
                // becomes an "Error: ..." string instead of an exception. Callers get it as if it
                // were the translation.
                Log.e(TAG, "Translation failed: ${e.message}", e)
                "Error: ${e.message}"
            }
        }

    /**
     * Tells callers that translateBatch sends whole chunks in one request rather than one request
     * per text.
     */
    override fun supportsBatchTranslation(): Boolean = true

    override suspend fun translateBatch(
        texts: List<String>,
        sourceLanguage: String,
        targetLanguage: String
    ): List<String> = withContext(Dispatchers.IO) {
        // An empty list returns without any request.
        if (texts.isEmpty()) return@withContext emptyList()

        // Declared outside the try so the catch can see how many texts were finished before a
        // chunk failed.
        val allTranslations = mutableListOf<String>()
        return@withContext try {
            // Process in chunks of MAX_BATCH_SIZE
            val chunks = texts.chunked(MAX_BATCH_SIZE)

            for (chunk in chunks) {
                // Chunks are sent one after another, so one call never has two requests in flight.
                // A chunk that throws ends the loop. On API limits the catch below keeps the
                // finished chunks' translations; otherwise every text is translated again singly.
                val chunkTranslations = translateBatchInternal(chunk, sourceLanguage, targetLanguage)
                // parseBatchTranslationResponse always returns exactly chunk.size entries. That
                // keeps allTranslations.size equal to the number of texts finished, which the
                // drop() in the catch relies on.
                allTranslations.addAll(chunkTranslations)
            }

            allTranslations
        } catch (e: Exception) {
            // A null message becomes an empty string, so for such exceptions only the
            // RateLimitException type check can match.
            val msg = e.message ?: ""
            // RateLimitException's own message is "Rate limit exceeded" and holds no status code,
            // so it needs the type check. A plain 413 or 429 is caught by the code in the message
            // text. On these errors earlier chunks keep their translations and the untranslated
            // source texts are returned for the rest.
            if (msg.contains("429") || msg.contains("413") || e is RateLimitException) {
                Log.e(TAG, "Batch translation failed due to API limits: $msg. Skipping individual fallback to avoid worsening rate limits.")
                // Worked example: 40 texts, the first chunk succeeds with 15 translations, and the
                // second chunk fails with 429 after its retries. The result is those 15
                // translations followed by the untranslated texts at positions 15 to 39, so it
                // still has 40 entries.
                allTranslations + texts.drop(allTranslations.size)
            } else {
                // The fallback translates every text again, including chunks that already
                // succeeded. translate turns its own failures into "Error: ..." strings, so this
                // list has one entry per input text.
                Log.e(TAG, "Batch translation failed: ${e.message}", e)
                // Fallback to individual translation (only for non-rate-limit errors)
                texts.map { translate(it, sourceLanguage, targetLanguage) }
            }
        }
    }

    /**
     * Exception thrown when API rate limit is reached (HTTP 429).
     * Contains the suggested retry duration.
     */
    class RateLimitException(val retryAfterSeconds: Long) : Exception("Rate limit exceeded")

    /**
     * Retry operation with exponential backoff.
     * @param maxRetries Maximum number of retry attempts
     * @param initialDelaySeconds Initial delay in seconds before first retry
     * @param block The suspending operation to retry
     */
    private suspend fun <T> withRetry(
        maxRetries: Int = 3,
        initialDelaySeconds: Long = 2,
        block: suspend () -> T
    ): T {
        /**
         * Worked example with the defaults: attempt 0 hits an IOException, waits 2 s, and
         * delaySeconds becomes 4. Attempt 1 fails, waits 4 s, and delaySeconds becomes 8. Attempt
         * 2 fails and rethrows, for at most three calls and 6 s of waiting. Exceptions of any
         * other type escape on the spot.
         */
        var delaySeconds = initialDelaySeconds

        /**
         * repeat is inline, so the return inside the lambda returns from withRetry itself on the
         * first success.
         */
        repeat(maxRetries) { attempt ->
            try {
                return block()
            } catch (e: RateLimitException) {
                // The last attempt rethrows the original exception. Callers therefore still see a
                // RateLimitException, which translateBatch checks by type.
                if (attempt == maxRetries - 1) throw e
                // Wait for the longer of Retry-After and the current backoff delay
                val waitSeconds = maxOf(delaySeconds, e.retryAfterSeconds)
                Log.w(TAG, "Rate limited (429). Waiting ${waitSeconds} seconds before retry (attempt ${attempt + 1}/$maxRetries)...")
                delay(waitSeconds * 1000)
                // The backoff doubles even when Retry-After was the longer wait, so a later retry
                // never waits less than double the previous backoff.
                delaySeconds *= 2 // Exponential backoff
            } catch (e: IOException) {
                // OkHttp timeouts arrive as SocketTimeoutException, a subclass of IOException, so
                // they take this branch.
                if (attempt == maxRetries - 1) throw e
                Log.w(TAG, "Network error: ${e.message}. Retrying in ${delaySeconds} seconds (attempt ${attempt + 1}/$maxRetries)...")
                delay(delaySeconds * 1000)
                delaySeconds *= 2 // Exponential backoff
            }
        }
        // Only reached when maxRetries is not positive
        return block()
    }

    /**
     * Sends one request for one chunk and returns one string per input text, in input order.
     * Unlike translate, it throws on failure instead of returning an error string, so
     * translateBatch's catch chooses between partial results and single-text fallback.
     */
    private suspend fun translateBatchInternal(
        texts: List<String>,
        sourceLanguage: String,
        targetLanguage: String
    ): List<String> {
        return withRetry {
            val preprocessedTexts = texts.map { preprocessTextForTokens(it, sourceLanguage) }
            // Numbers texts from 1 in input order. For example, ["a", "b"] becomes "1. a\n2. b",
            // the same numbering the parser maps back to indices 0 and 1.
            val numberedTextList = preprocessedTexts.mapIndexed { i, text -> "${i + 1}. $text" }.joinToString("\n")

            val messages = createBatchTranslationMessages(numberedTextList, sourceLanguage, targetLanguage)
            // The chunk's texts all share this one token budget for the reply.
            val requestBody = createRequestBody(messages, maxTokens = 4000)

            val request = Request.Builder()
                .url("$baseUrl/chat/completions")
                .addHeader("Authorization", "Bearer $apiKey")
                .addHeader("Content-Type", "application/json")
                .addHeader("HTTP-Referer", "https://app.example")
                .addHeader("X-Title", "Cosmo Screen Image Translate")
                .post(requestBody)
                .build()

            val response = client.newCall(request).execute()
            val responseBody = response.body?.string()

            if (response.isSuccessful && !responseBody.isNullOrEmpty()) {
                // texts.size is passed so the parsed list lines up with the chunk even when the
                // model skips or adds numbers.
                parseBatchTranslationResponse(responseBody, texts.size)
            } else {
                val code = response.code
                val msg = response.message
                if (code == 429) {
                    val retryAfter = response.header("Retry-After")?.toLongOrNull() ?: 2L
                    Log.w(TAG, "Batch API failed with 429: Too Many Requests. Retry-After: $retryAfter s")
                    throw RateLimitException(retryAfter)
                }
                throw Exception("Batch API request failed: $code $msg")
            }
        }
    }

    override fun close() {
        // HTTP client doesn't need explicit closing
    }

    /**
     * Tiền xử lý văn bản để tối ưu token
     */
    private fun preprocessTextForTokens(text: String, language: String): String {
        // Used both for the single-text user message and for each item of a batch before
        // numbering.
        return TextPreprocessingPipeline.forTranslation(text, language)
    }

    /**
     * Create translation messages for the API
     */
    private fun createTranslationMessages(text: String, sourceLanguage: String, targetLanguage: String): List<Map<String, String>> {
        // The output format is constrained only by the prompt, so replies still go through
        // cleanTranslationResponse to remove leftover prefixes and reasoning.
        val systemPrompt = "You are a translator. Translate the following text from ${getLanguageName(sourceLanguage)} to ${getLanguageName(targetLanguage)}. IMPORTANT: Respond ONLY with the translation. Do not include the original text, explanations, or any additional content. Just the translated text."
        val userMessage = preprocessTextForTokens(text, sourceLanguage)

        return listOf(
            mapOf("role" to "system", "content" to systemPrompt),
            mapOf("role" to "user", "content" to userMessage)
        )
    }

    /**
     * Create batch translation messages for the API
     */
    private fun createBatchTranslationMessages(numberedTextList: String, sourceLanguage: String, targetLanguage: String): List<Map<String, String>> {
        // Asks for "N. translation" lines, which is the format the regex in
        // parseBatchTranslationResponse expects. The texts of one chunk are presented as one scene
        // so the model can translate them with shared context.
        val systemPrompt = "You are a professional manga and comic translator. Translate each numbered text from ${getLanguageName(sourceLanguage)} to ${getLanguageName(targetLanguage)}. " +
                "CONTEXT: All these text blocks are from the SAME PAGE or SCENE. Use this context to correctly resolve pronouns, maintain consistent honorifics, and ensure a natural dialogue flow. " +
                "IMPORTANT: Respond ONLY with the numbered format: 1. [translation] 2. [translation] etc. Do not include the original texts, explanations, or any additional content. Just the numbers and translations."
        val userMessage = "Here are the text blocks for the scene:\n" + numberedTextList

        return listOf(
            mapOf("role" to "system", "content" to systemPrompt),
            mapOf("role" to "user", "content" to userMessage)
        )
    }

    /**
     * Get full language name for a language code or name, used in prompts
     */
    private fun getLanguageName(code: String): String {
        // Lowercasing lets "JA", "ja" and "Japanese" all map to "Japanese". Anything unmatched,
        // such as "xx", is put into the prompt unchanged.
        return when (code.lowercase()) {
            "ja", "japanese" -> "Japanese"
            "en", "english" -> "English"
            "zh", "chinese" -> "Chinese"
            "ko", "korean" -> "Korean"
            "fr", "french" -> "French"
            "de", "german" -> "German"
            "es", "spanish" -> "Spanish"
            "pt", "portuguese" -> "Portuguese"
            "vi", "vietnamese" -> "Vietnamese"
            "id", "indonesian" -> "Indonesian"
            "th", "thai" -> "Thai"
            "it", "italian" -> "Italian"
            "nl", "dutch" -> "Dutch"
            "pl", "polish" -> "Polish"
            "tr", "turkish" -> "Turkish"
            "ru", "russian" -> "Russian"
            "ar", "arabic" -> "Arabic"
            "hi", "hindi" -> "Hindi"
            "az", "azerbaijani" -> "Azerbaijani"
            "bn", "bengali" -> "Bengali"
            "ca", "catalan" -> "Catalan"
            "cs", "czech" -> "Czech"
            "da", "danish" -> "Danish"
            "el", "greek" -> "Greek"
            "et", "estonian" -> "Estonian"
            "fa", "persian" -> "Persian"
            "fi", "finnish" -> "Finnish"
            "he", "hebrew" -> "Hebrew"
            "hu", "hungarian" -> "Hungarian"
            "hr", "croatian" -> "Croatian"
            "hy", "armenian" -> "Armenian"
            "is", "icelandic" -> "Icelandic"
            "ka", "georgian" -> "Georgian"
            "lt", "lithuanian" -> "Lithuanian"
            "lv", "latvian" -> "Latvian"
            "mk", "macedonian" -> "Macedonian"
            "ms", "malay" -> "Malay"
            "mt", "maltese" -> "Maltese"
            "ro", "romanian" -> "Romanian"
            "sk", "slovak" -> "Slovak"
            "sl", "slovenian" -> "Slovenian"
            "sq", "albanian" -> "Albanian"
            "sr", "serbian" -> "Serbian"
            "sv", "swedish" -> "Swedish"
            "uk", "ukrainian" -> "Ukrainian"
            "ur", "urdu" -> "Urdu"
            "mn", "mongolian" -> "Mongolian"
            "af", "afrikaans" -> "Afrikaans"
            "am", "amharic" -> "Amharic"
            "bh", "bihari" -> "Bihari"
            "bi", "bislama" -> "Bislama"
            "bs", "bosnian" -> "Bosnian"
            "cy", "welsh" -> "Welsh"
            "ff", "fulah" -> "Fulah"
            "ga", "irish" -> "Irish"
            "gl", "galician" -> "Galician"
            "gu", "gujarati" -> "Gujarati"
            "ha", "hausa" -> "Hausa"
            "ho", "hiri_motu" -> "Hiri Motu"
            "ig", "igbo" -> "Igbo"
            "jv", "javanese" -> "Javanese"
            "km", "khmer" -> "Khmer"
            "ks", "kashmiri" -> "Kashmiri"
            "ku", "kurdish" -> "Kurdish"
            "ky", "kyrgyz" -> "Kyrgyz"
            "lo", "lao" -> "Lao"
            "rn", "kirundi" -> "Kirundi"
            "rw", "kinyarwanda" -> "Kinyarwanda"
            "lg", "luganda" -> "Luganda"
            "mi", "maori" -> "Maori"
            "bik", "bikol" -> "Bikol"
            "ilo", "ilocano" -> "Ilocano"
            "ceb", "cebuano" -> "Cebuano"
            "hil", "hiligaynon" -> "Hiligaynon"
            "war", "waray" -> "Waray"
            "pam", "pampanga" -> "Pampanga"
            "fil", "filipino" -> "Filipino"
            "tl", "tagalog" -> "Tagalog"
            "or", "oriya" -> "Oriya"
            "om", "oromo" -> "Oromo"
            "pa", "punjabi" -> "Punjabi"
            "rar", "rarotongan" -> "Rarotongan"
            "sid", "sidamo" -> "Sidamo"
            "sd", "sindhi" -> "Sindhi"
            "sm", "smo", "samoan" -> "Samoan"
            "sn", "shona" -> "Shona"
            "so", "somali" -> "Somali"
            "st", "sesotho" -> "Sesotho"
            "su", "sundanese" -> "Sundanese"
            "sw", "swahili" -> "Swahili"
            "tg", "tajik" -> "Tajik"
            "ti", "tigrinya" -> "Tigrinya"
            "tk", "turkmen" -> "Turkmen"
            "tn", "tswana" -> "Tswana"
            "to", "tongan" -> "Tongan"
            "tvl", "tuvalu" -> "Tuvalu"
            "ty", "tahitian" -> "Tahitian"
            "ug", "uyghur" -> "Uyghur"
            "uz", "uzbek" -> "Uzbek"
            "xh", "xhosa" -> "Xhosa"
            "ts", "xitsonga" -> "Xitsonga"
            "yi", "yiddish" -> "Yiddish"
            "zu", "zulu" -> "Zulu"
            "mni", "manipuri" -> "Manipuri"
            "pon", "pohnpeian" -> "Pohnpeian"
            "byn", "blin" -> "Blin"
            "ve", "venda" -> "Venda"
            "chk", "chuukese" -> "Chuukese"
            "awa", "awadhi" -> "Awadhi"
            "kbt", "abadi" -> "Abadi"
            "kos", "kosraean" -> "Kosraean"
            "haw", "hawaiian" -> "Hawaiian"
            "nau", "nauru" -> "Nauru"
            "kk", "kazakh" -> "Kazakh"
            "my", "burmese" -> "Burmese"
            "no", "norwegian" -> "Norwegian"
            "ne", "nepali" -> "Nepali"
            "ny", "chichewa" -> "Chichewa"
            "si", "sinhala" -> "Sinhala"
            "eu", "basque" -> "Basque"
            "bg", "bulgarian" -> "Bulgarian"
            "as", "assamese" -> "Assamese"
            "hat", "haitian" -> "Haitian"
            "aa", "afar" -> "Afar"
            "dz", "dzongkha" -> "Dzongkha"
            "mag", "mdh", "maguindanao" -> "Maguindanao"
            "bo", "tibetan" -> "Tibetan"
            "fj", "fijian" -> "Fijian"
            "me", "montenegrin" -> "Montenegrin"
            "mh", "marshallese" -> "Marshallese"
            "magahi" -> "Magahi"
            "new", "newari" -> "Newari"
            "niu", "niuean" -> "Niuean"
            "ps", "pashto" -> "Pashto"
            "pau", "palauan" -> "Palauan"
            "yap", "yapese" -> "Yapese"
            "kok", "konkani" -> "Konkani"
            "mfe", "morisyen" -> "Morisyen"
            "wal", "wolaytta" -> "Wolaytta"
            "tpi", "tok_pisin" -> "Tok Pisin"
            "mai", "maithili" -> "Maithili"
            "ber", "berber" -> "Berber"
            "bho", "bhojpuri" -> "Bhojpuri"
            "doi", "dogri" -> "Dogri"
            "gez", "geez" -> "Geez"
            "gil", "gilbertese" -> "Gilbertese"
            "mar", "marathi" -> "Marathi"
            "pis", "pijin" -> "Pijin"
            "sat", "santali" -> "Santali"
            "ssy", "saho" -> "Saho"
            "tig", "tigre" -> "Tigre"

            else -> code
        }
    }

    /**
     * Parse batch translation response from OpenRouter API
     */
    private fun parseBatchTranslationResponse(responseBody: String, expectedCount: Int): List<String> {
        // A malformed body throws JSONException. That is not an IOException, so it is not retried,
        // and translateBatch falls back to single-text translation.
        val jsonResponse = JSONObject(responseBody)
        val choices = jsonResponse.getJSONArray("choices")

        if (choices.length() == 0) {
            throw Exception("No batch translation in response")
        }

        val message = choices.getJSONObject(0).getJSONObject("message")
        val rawContent = message.getString("content")

        // Reasoning is stripped before matching so numbered lines inside a thought block are not
        // read as translations.
        val content = stripReasoning(rawContent.trim())

        // Parse the numbered response
        val translationMap = mutableMapOf<Int, String>()
        // In multiline mode, each line that starts with digits and a dot is matched, and the rest
        // of the line becomes the translation. "1. Hola" matches, but "1) Hola" does not.
        val numberPattern = Regex("(?m)^(\\d+)\\.\\s*(.*)$")
        val matches = numberPattern.findAll(content)

        for (match in matches) {
            // Converts to a 0-based index. A number outside the chunk, such as 16 in a chunk of
            // 15, is dropped. If a number appears twice, the later line overwrites the earlier
            // one.
            val number = match.groupValues[1].toIntOrNull()?.minus(1)
            val translation = match.groupValues[2].trim()

            // Empty translations are skipped, so their slot is filled with "" below.
            if (number != null && number in 0 until expectedCount && translation.isNotEmpty()) {
                // Loại bỏ tiền tố thừa từ mô hình
                val cleanedTranslation = cleanTranslationResponse(translation)
                translationMap[number] = cleanedTranslation
            }
        }

        // Reconstruct the list in the correct order
        val result = mutableListOf<String>()
        for (i in 0 until expectedCount) {
            // Missing numbers become "". For example, a reply numbering 1, 2 and 4 out of 4 leaves
            // index 2 empty.
            result.add(translationMap[i] ?: "")
        }

        // If no numbered line was parsed, fall back to the non-blank lines
        if (translationMap.isEmpty()) {
            // Used only when no line matched the numbered pattern. Non-blank lines are assigned by
            // position, so with 3 expected and the reply "a\nb" the result is ["a", "b", ""].
            // Extra lines are dropped, and these lines do not go through cleanTranslationResponse.
            val lines = content.lines().filter { it.isNotBlank() }
            if (lines.isNotEmpty()) {
                return List(expectedCount) { lines.getOrElse(it) { "" } }
            }
        }

        // An empty reply reaches here with every entry set to "".
        return result
    }

    /**
     * Create request body for OpenRouter API
     */
    private fun createRequestBody(messages: List<Map<String, String>>, maxTokens: Int = 4000): RequestBody {
        // The same builder serves both paths. Only maxTokens can vary per call, and the
        // temperature is fixed at 0.3.
        val json = JSONObject().apply {
            put("model", model)
            put("messages", toJsonArray(messages))
            put("max_tokens", maxTokens)
            put("temperature", 0.3)
            // Requests replies without reasoning. stripReasoning still removes any reasoning that
            // comes back anyway.
            put("include_reasoning", false)
        }

        return json.toString().toRequestBody(jsonMediaType)
    }

    /**
     * Parse translation response from OpenRouter API
     */
    private fun parseTranslationResponse(responseBody: String): String {
        val jsonResponse = JSONObject(responseBody)
        val choices = jsonResponse.getJSONArray("choices")

        // Only the first choice is used. An empty choices array throws, and that exception is not
        // retried.
        if (choices.length() > 0) {
            val message = choices.getJSONObject(0).getJSONObject("message")
            val rawContent = message.getString("content")
            return cleanTranslationResponse(rawContent.trim())
        }

        throw Exception("No translation in response")
    }

    /**
     * Làm sạch phản hồi từ mô hình AI
     */
    private fun cleanTranslationResponse(response: String): String {
        // stripReasoning trims first, so the prefix checks below see the real start of the text.
        // Each prefix is case-sensitive and removed at most once. For example, "Translation: Hola"
        // becomes " Hola", and the final trim leaves "Hola".
        var cleaned = stripReasoning(response)

        cleaned = cleaned.removePrefix("Translation:")
        cleaned = cleaned.removePrefix("Translated:")
        cleaned = cleaned.removePrefix("Translation of")

        if (cleaned.startsWith("The translation is:")) {
            // Keeps everything after the first occurrence of the phrase.
            cleaned = cleaned.substringAfter("The translation is:")
        }

        return cleaned.trim()
    }

    /**
     * Removes reasoning text some models add to their responses:
     * `<thought>` blocks and everything after a thinking-process header.
     */
    private fun stripReasoning(raw: String): String {
        var cleaned = raw

        // (?s) lets the dot match newlines, and the lazy quantifier removes each block separately.
        // For example, "<thought>a</thought>X<thought>b</thought>Y" becomes "XY".
        cleaned = "(?s)<thought>.*?</thought>".toRegex().replace(cleaned, "")

        if (cleaned.contains("Here's a thinking process:", ignoreCase = true)) {
            // Keeps only the text before the first header. For example, "Hola\nThinking Process:
            // ..." becomes "Hola". If the header comes first, the result is empty.
            cleaned = cleaned.split(Regex("Here's a thinking process:", RegexOption.IGNORE_CASE)).first()
        }
        if (cleaned.contains("Thinking Process:", ignoreCase = true)) {
            cleaned = cleaned.split(Regex("Thinking Process:", RegexOption.IGNORE_CASE)).first()
        }

        return cleaned.trim()
    }

    /**
     * Convert a list of maps to a JSON array
     */
    private fun toJsonArray(messages: List<Map<String, String>>): JSONArray {
        // Turns each map into a JSON object, giving entries such as {"role": "system", "content":
        // "..."}, in list order.
        val array = JSONArray()
        messages.forEach { message ->
            val entry = JSONObject()
            message.forEach { (key, value) ->
                entry.put(key, value)
            }
            array.put(entry)
        }
        return array
    }

}

package com.eldetia.cosmoscreenimagetranslate.service.translation

import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.service.TextPreprocessingPipeline
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * The free default engine ("cosmo_ai"): a chat completions proxy that needs no user key. It sends
 * the factory's fixed proxy key and model.
 */
class CosmoAITranslationService(
    private val apiKey: String = "cosmo_proxy_public",
    private val model: String = "qwen/qwen3.8-27b",
    private val baseUrl: String = DEFAULT_BASE_URL
) : TranslationService {

    companion object {
        private const val TAG = "CosmoAITranslationService"
        const val DEFAULT_BASE_URL = "https://ai.cosmo.example/v1"
    }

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
        // Nothing to download and no user key to check.
    }

    override suspend fun translate(text: String, sourceLanguage: String, targetLanguage: String): String =
        withContext(Dispatchers.IO) {
            try {
                val systemPrompt = "You are a translator. Translate the following text from ${getLanguageName(sourceLanguage)} to ${getLanguageName(targetLanguage)}. " +
                        "IMPORTANT: Respond ONLY with the translation. Do not include the original text, explanations, or any additional content. Just the translated text."
                val content = requestCompletion(systemPrompt, preprocessTextForTokens(text, sourceLanguage), 1000)
                cleanTranslationResponse(content)
            } catch (e: Exception) {
                Log.e(TAG, "Translation failed: ${e.message}", e)
                "Error: ${e.message}"
            }
        }

    override suspend fun translateBatch(texts: List<String>, sourceLanguage: String, targetLanguage: String): List<String> =
        withContext(Dispatchers.IO) {
            if (texts.isEmpty()) return@withContext emptyList()
            try {
                texts.chunked(MAX_BATCH_SIZE).flatMap { translateBatchInternal(it, sourceLanguage, targetLanguage) }
            } catch (e: Exception) {
                val message = e.message ?: ""
                if (message.contains("429") || message.contains("413")) {
                    Log.e(TAG, "Batch translation failed due to API limits: $message")
                    texts
                } else {
                    Log.e(TAG, "Batch translation failed: $message", e)
                    texts.map { translate(it, sourceLanguage, targetLanguage) }
                }
            }
        }

    private fun translateBatchInternal(texts: List<String>, sourceLanguage: String, targetLanguage: String): List<String> {
        val numberedTexts = texts.mapIndexed { i, text -> "${i + 1}. ${preprocessTextForTokens(text, sourceLanguage)}" }
            .joinToString("\n")
        val systemPrompt = "You are a professional manga and comic translator. Translate each numbered text from ${getLanguageName(sourceLanguage)} to ${getLanguageName(targetLanguage)}. " +
                "IMPORTANT: Respond ONLY with the numbered format: 1. [translation] 2. [translation] etc. " +
                "Do not include the original texts, explanations, or any additional content. Just the numbers and translations."
        val content = requestCompletion(systemPrompt, "Here are the text blocks for the scene:\n$numberedTexts", 2000)

        // Translations are placed by the number the reply gives them; missing ones stay "".
        val translations = MutableList(texts.size) { "" }
        Regex("(?m)^(\\d+)\\.\\s*(.*)$").findAll(content).forEach { match ->
            val index = match.groupValues[1].toIntOrNull()?.minus(1) ?: return@forEach
            if (index in texts.indices) translations[index] = cleanTranslationResponse(match.groupValues[2])
        }
        return translations
    }

    private fun requestCompletion(systemPrompt: String, userMessage: String, maxTokens: Int): String {
        val request = Request.Builder()
            .url("$baseUrl/chat/completions")
            .addHeader("Authorization", "Bearer $apiKey")
            .addHeader("Content-Type", "application/json")
            .post(createRequestBody(systemPrompt, userMessage, maxTokens))
            .build()

        client.newCall(request).execute().use { response ->
            val responseBody = response.body?.string()
            if (!response.isSuccessful || responseBody.isNullOrEmpty()) {
                throw Exception("API request failed: ${response.code} ${response.message}")
            }
            val choices = JSONObject(responseBody).getJSONArray("choices")
            if (choices.length() == 0) throw Exception("No translation in response")
            return choices.getJSONObject(0).getJSONObject("message").getString("content").trim()
        }
    }

    private fun createRequestBody(systemPrompt: String, userMessage: String, maxTokens: Int): RequestBody {
        val messages = JSONArray()
            .put(JSONObject().put("role", "system").put("content", systemPrompt))
            .put(JSONObject().put("role", "user").put("content", userMessage))
        return JSONObject()
            .put("model", model)
            .put("messages", messages)
            .put("max_tokens", maxTokens)
            .put("temperature", 0.3)
            .toString()
            .toRequestBody(jsonMediaType)
    }

    private fun preprocessTextForTokens(text: String, language: String): String =
        TextPreprocessingPipeline.forTranslation(text, language)

    private fun cleanTranslationResponse(content: String): String =
        content.trim().removePrefix("Translation:").removePrefix("Translated:").trim()

    private fun getLanguageName(code: String): String {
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

    override fun supportsBatchTranslation(): Boolean = true

    override fun getName(): String = "Cosmo AI (Online - Free)"

    override fun close() {
        // No resources to release for REST API
    }
}

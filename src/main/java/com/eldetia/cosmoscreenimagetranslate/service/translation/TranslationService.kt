package com.eldetia.cosmoscreenimagetranslate.service.translation

/**
 * One translation engine (ML Kit, Cosmo AI, Groq, OpenRouter, DeepSeek), made by
 * TranslationServiceFactory. ensureReady prepares the engine for a language pair (a model
 * download or a key check) before translate and translateBatch are called.
 */
interface TranslationService {

    suspend fun ensureReady(
        sourceLanguage: String,
        targetLanguage: String,
        downloadListener: ModelDownloadListener? = null
    )

    suspend fun translate(text: String, sourceLanguage: String, targetLanguage: String): String

    /**
     * Returns one entry per input text, in the order of the input.
     */
    suspend fun translateBatch(texts: List<String>, sourceLanguage: String, targetLanguage: String): List<String>

    fun supportsBatchTranslation(): Boolean

    fun getName(): String

    fun close()
}

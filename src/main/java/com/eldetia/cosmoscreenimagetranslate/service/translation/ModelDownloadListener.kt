package com.eldetia.cosmoscreenimagetranslate.service.translation

/**
 * Told by TranslationService.ensureReady when a language model download starts, ends or fails.
 */
interface ModelDownloadListener {
    fun onModelDownloadStarted(sourceLanguage: String, targetLanguage: String)
    fun onModelDownloadComplete(sourceLanguage: String, targetLanguage: String)
    fun onModelDownloadFailed(sourceLanguage: String, targetLanguage: String, error: String)
}

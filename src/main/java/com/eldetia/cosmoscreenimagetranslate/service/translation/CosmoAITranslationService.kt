package com.eldetia.cosmoscreenimagetranslate.service.translation

/**
 * The free default engine ("cosmo_ai"): a chat completions proxy that needs no user key. It speaks
 * the same OpenAI-style protocol as Groq, so the Groq service does the work with the factory's fixed
 * proxy key and model.
 */
class CosmoAITranslationService(
    apiKey: String = "cosmo_proxy_public",
    model: String = "qwen/qwen3.8-27b",
    baseUrl: String = DEFAULT_BASE_URL
) : TranslationService by GroqTranslationService(apiKey, model, baseUrl) {

    companion object {
        const val DEFAULT_BASE_URL = "https://ai.cosmo.example/v1"
    }

    override fun getName(): String = "Cosmo AI (Online - Free)"
}

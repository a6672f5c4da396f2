package com.eldetia.cosmoscreenimagetranslate.service.translation

import android.content.Context
import android.content.SharedPreferences
import com.eldetia.cosmoscreenimagetranslate.R
import unnamed.IllegalStateHelper

/**
 * Translation service factory and management.
 * 
 * Handles creation and management of different translation service implementations.
 * Supports both online (Cosmo AI, Groq, OpenRouter, DeepSeek) and offline (ML Kit) translation services.
 * 
 * @param context Application context for creating services
 */
class TranslationServiceFactory(private val context: Context) {
    
    companion object {
        /** Translation service type constant */
        const val TRANSLATION_SERVICE_TYPE = "translation_service_type"
        
        /** Supported service type constants */
        const val SERVICE_ML_KIT = "ml_kit"
        const val SERVICE_DEEPSEEK = "deepseek"
        const val SERVICE_GROQ = "groq"
        const val SERVICE_OPENROUTER = "openrouter"
        const val SERVICE_COSMO_AI = "cosmo_ai"
        
        /**
         * The first entry is the preferred OpenRouter selection. Every entry is restored by
         * getOpenRouterModels if missing and cannot be removed.
         */
        val DEFAULT_OPENROUTER_MODELS = listOf(
            "inclusionai/ling-3.1-flash",
            "google/gemma-3-4b-it",
            "google/gemini-2.5-flash-lite",
            "nvidia/nemotron-3.5-lightning:free"
        )
        
        /**
         * The first entry matches the Groq fallback model in getSelectedModel. Entries are
         * restored if missing and cannot be removed.
         */
        val DEFAULT_GROQ_MODELS = listOf(
            "qwen/qwen3.8-27b",
            "openai/gpt-oss-20b",
            "openai/gpt-oss-120b"
        )
    }

    /**
     * All keys of this class live in this one private file: service type, API keys, selected
     * models and model lists.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(
        "translation_service_preferences", Context.MODE_PRIVATE
    )

    /**
     * Creates a translation service instance based on the specified type.
     * 
     * @param serviceType The type of service to create (defaults to ML Kit)
     * @return TranslationService instance or null if configuration is invalid
     */
    fun createTranslationService(
        serviceType: String = SERVICE_ML_KIT
    ): TranslationService? {
        // Null is returned only for Groq, OpenRouter and DeepSeek when their stored key is empty,
        // after a report through IllegalStateHelper. Any unrecognised type yields ML Kit.
        return when (serviceType) {

            SERVICE_COSMO_AI -> {
                CosmoAITranslationService(baseUrl = getBaseUrl(SERVICE_COSMO_AI))
            }
            
            SERVICE_GROQ -> {
                val apiKey = getApiKey(SERVICE_GROQ)
                val selectedModel = getSelectedModel(SERVICE_GROQ)
                if (apiKey.isNotEmpty()) {
                    GroqTranslationService(apiKey, selectedModel, getBaseUrl(SERVICE_GROQ))
                } else {
                    IllegalStateHelper.report("Groq API key not configured")
                    null
                }
            }

            SERVICE_OPENROUTER -> {
                val apiKey = getApiKey(SERVICE_OPENROUTER)
                // The model is read before the key check, so this can persist a default OpenRouter
                // selection even when null is returned.
                val selectedModel = getSelectedModel(SERVICE_OPENROUTER)
                if (apiKey.isNotEmpty()) {
                    OpenRouterTranslationService(apiKey, selectedModel, getBaseUrl(SERVICE_OPENROUTER))
                } else {
                    IllegalStateHelper.report("OpenRouter API key not configured")
                    null
                }
            }

            SERVICE_DEEPSEEK -> {
                // DeepSeek takes no model setting.
                val apiKey = getApiKey(SERVICE_DEEPSEEK)
                if (apiKey.isNotEmpty()) {
                    DeepSeekTranslationService(apiKey, baseUrl = getBaseUrl(SERVICE_DEEPSEEK))
                } else {
                    IllegalStateHelper.report("DeepSeek API key not configured")
                    null
                }
            }

            else -> MLKitTranslationService() // Default to offline service
        }
    }
    
    /**
     * Gets the current translation service type setting.
     * 
     * @return Service type string (defaults to SERVICE_COSMO_AI)
     */
    fun getCurrentServiceType(): String {
        // With nothing saved the type is Cosmo AI, whereas createTranslationService() called
        // without an argument gives ML Kit.
        val savedType = preferences.getString(TRANSLATION_SERVICE_TYPE, SERVICE_COSMO_AI) ?: SERVICE_COSMO_AI
        // Map the gemini and custom_openai types to ML Kit
        if (savedType == "gemini" || savedType == "custom_openai") {
            // The stored "gemini" or "custom_openai" string is not rewritten; it is mapped again
            // on every read.
            return SERVICE_ML_KIT
        }
        return savedType
    }
    
    /**
     * Saves translation service settings including type and API key.
     * 
     * @param serviceType The service type to save
     * @param apiKey Optional API key for online services
     */
    fun saveTranslationServiceSettings(
        serviceType: String,
        apiKey: String = ""
    ) {
        // Inside this block, the argument-less apply() resolves to Editor.apply(). The type and
        // the key are therefore written in one asynchronous commit.
        preferences.edit().apply {
            // The type is stored even when it is unknown. getCurrentServiceType returns it
            // unchanged, and createTranslationService then yields ML Kit.
            putString(TRANSLATION_SERVICE_TYPE, serviceType)
            
            // Save API key for specific services
            when (serviceType) {
                // An empty key leaves any previously stored key unchanged.
                SERVICE_GROQ -> if (apiKey.isNotEmpty()) putString("groq_api_key", apiKey)
                SERVICE_OPENROUTER -> if (apiKey.isNotEmpty()) putString("openrouter_api_key", apiKey)
                SERVICE_DEEPSEEK -> if (apiKey.isNotEmpty()) putString("deepseek_api_key", apiKey)
            }
            
            apply()
        }
    }
    
    /**
     * Retrieves the API key for the specified service type.
     * 
     * @param serviceType The service type to get API key for
     * @return API key string or empty string if not set
     */
    fun getApiKey(serviceType: String): String {
        return when (serviceType) {
            // Cosmo AI gets a fixed non-empty value rather than a stored one, so it never counts
            // as unconfigured.
            SERVICE_COSMO_AI -> "cosmo_proxy_public" // Hardcoded proxy
            SERVICE_GROQ -> preferences.getString("groq_api_key", "") ?: ""
            SERVICE_OPENROUTER -> preferences.getString("openrouter_api_key", "") ?: ""
            SERVICE_DEEPSEEK -> preferences.getString("deepseek_api_key", "") ?: ""
            else -> ""
        }
    }
    
    /**
     * Base URL of an online engine, stored under "<type>_base_url" (for example "groq_base_url"),
     * so a run can point the engines at another server. The providers' own URLs are the defaults.
     */
    fun getBaseUrl(serviceType: String): String {
        val defaultUrl = when (serviceType) {
            SERVICE_COSMO_AI -> CosmoAITranslationService.DEFAULT_BASE_URL
            SERVICE_GROQ -> "https://api.groq.com/openai/v1"
            SERVICE_OPENROUTER -> "https://openrouter.ai/api/v1"
            SERVICE_DEEPSEEK -> "https://api.deepseek.com"
            else -> ""
        }
        return preferences.getString("${serviceType}_base_url", defaultUrl) ?: defaultUrl
    }

    /**
     * Checks if the specified service type requires an API key.
     * 
     * @param serviceType The service type to check
     * @return True if the service requires an API key
     */
    fun requiresApiKey(serviceType: String): Boolean {
        // Any type other than ML Kit and Cosmo AI counts as needing a key, including an unknown
        // string. For the five known types, this matches the requiresApiKey flags in
        // getServiceProvidersMetadata.
        return serviceType != SERVICE_ML_KIT && serviceType != SERVICE_COSMO_AI
    }
    
    /**
     * Returns a list of all available translation services.
     * 
     * @return List of service display names
     */
    fun getAvailableServices(): List<String> {
        // These are display labels, not ids. Their order matches getServiceProvidersMetadata.
        return listOf(
            "Cosmo AI (Online - Free)",
            "ML Kit (Offline)",
            "Groq (Online)",
            "OpenRouter (Online)",
            "DeepSeek (Online)"
        )
    }

    data class ServiceProviderMetadata(
        val id: String,
        val name: String,
        val tierType: ServiceTierType,
        val badgeText: String,
        val speedRating: String,
        val freeLimitDesc: String,
        val getKeyUrl: String,
        val requiresApiKey: Boolean
    )

    enum class ServiceTierType {
        UNLIMITED_FREE,
        GENEROUS_FREE,
        MIXED_FREE_PAID,
        PAID_ONLY
    }

    /**
     * Strings are resolved from context on each call, so they follow its current resources.
     */
    fun getServiceProvidersMetadata(): List<ServiceProviderMetadata> {
        return listOf(
            ServiceProviderMetadata(
                id = SERVICE_COSMO_AI,
                name = context.getString(R.string.service_cosmo_ai_name),
                tierType = ServiceTierType.UNLIMITED_FREE,
                badgeText = context.getString(R.string.service_badge_best),
                speedRating = context.getString(R.string.service_speed_fast),
                freeLimitDesc = context.getString(R.string.service_cosmo_ai_limit),
                getKeyUrl = "",
                requiresApiKey = false
            ),
            ServiceProviderMetadata(
                id = SERVICE_ML_KIT,
                name = context.getString(R.string.service_ml_kit_name),
                tierType = ServiceTierType.UNLIMITED_FREE,
                badgeText = context.getString(R.string.service_badge_recommended),
                speedRating = context.getString(R.string.service_speed_offline),
                freeLimitDesc = context.getString(R.string.service_ml_kit_limit),
                getKeyUrl = "",
                requiresApiKey = false
            ),
            ServiceProviderMetadata(
                id = SERVICE_GROQ,
                name = context.getString(R.string.service_groq_name),
                tierType = ServiceTierType.GENEROUS_FREE,
                badgeText = context.getString(R.string.service_badge_free),
                speedRating = context.getString(R.string.service_speed_fast),
                freeLimitDesc = context.getString(R.string.service_groq_limit),
                getKeyUrl = "https://console.groq.com",
                requiresApiKey = true
            ),
            ServiceProviderMetadata(
                id = SERVICE_OPENROUTER,
                name = context.getString(R.string.service_openrouter_name),
                tierType = ServiceTierType.MIXED_FREE_PAID,
                badgeText = context.getString(R.string.service_badge_mixed),
                speedRating = context.getString(R.string.service_speed_medium),
                freeLimitDesc = context.getString(R.string.service_openrouter_limit),
                getKeyUrl = "https://openrouter.ai",
                requiresApiKey = true
            ),
            ServiceProviderMetadata(
                id = SERVICE_DEEPSEEK,
                name = context.getString(R.string.service_deepseek_name),
                tierType = ServiceTierType.PAID_ONLY,
                badgeText = context.getString(R.string.service_badge_paid),
                speedRating = context.getString(R.string.service_speed_medium),
                freeLimitDesc = context.getString(R.string.service_deepseek_limit),
                getKeyUrl = "https://platform.deepseek.com",
                requiresApiKey = true
            )
        )
    }
    
    /**
     * Gets the configured model name for a service or a default.
     */
    fun getSelectedModel(serviceType: String): String {
        return when (serviceType) {
            SERVICE_OPENROUTER -> {
                val saved = preferences.getString("openrouter_selected_model", "") ?: ""
                val freeEndingWithFree = listOf(
                    "google/gemma-3-4b-it:free",
                    "meta-llama/llama-3.3-70b-instruct:free",
                    "qwen/qwen-2.5-coder-32b-instruct:free",
                    "deepseek/deepseek-r1:free"
                )
                // A saved model from the listed free set counts as unset. The saved value is not
                // checked against the current model list.
                if (saved.isNotEmpty() && !freeEndingWithFree.contains(saved)) {
                    saved
                } else {
                    // Reading the selection can write preferences twice: getOpenRouterModels may
                    // save a repaired list, and the chosen default is persisted below.
                    val list = getOpenRouterModels()
                    // getOpenRouterModels always returns a list holding every default, so this
                    // resolves to "inclusionai/ling-3.1-flash".
                    val defaultModel = if (list.contains("inclusionai/ling-3.1-flash")) {
                        "inclusionai/ling-3.1-flash"
                    } else {
                        list.firstOrNull() ?: "google/gemma-3-4b-it"
                    }
                    setSelectedModel(SERVICE_OPENROUTER, defaultModel)
                    defaultModel
                }
            }
            SERVICE_GROQ -> {
                val saved = preferences.getString("groq_selected_model", "qwen/qwen3.8-27b") ?: "qwen/qwen3.8-27b"
                val deprecatedGroqModels = listOf(
                    "llama-3.1-8b-instant",
                    "llama-3.3-70b-versatile",
                    "llama3-70b-8192",
                    "llama3-8b-8192",
                    "mixtral-8x7b-32768"
                )
                // A deprecated saved Groq model maps to "qwen/qwen3.8-27b" for this call only.
                // Unlike OpenRouter, the stored value is not rewritten.
                if (deprecatedGroqModels.contains(saved)) {
                    "qwen/qwen3.8-27b"
                } else {
                    saved
                }
            }
            // Cosmo AI's model is fixed and ignores preferences.
            SERVICE_COSMO_AI -> "qwen/qwen3.8-27b"
            else -> ""
        }
    }
    
    /**
     * Sets the selected model for a service.
     */
    fun setSelectedModel(serviceType: String, model: String) {
        // Only OpenRouter and Groq selections are stored; other types are ignored.
        when (serviceType) {
            SERVICE_OPENROUTER -> {
                preferences.edit().putString("openrouter_selected_model", model).apply()
            }
            SERVICE_GROQ -> {
                preferences.edit().putString("groq_selected_model", model).apply()
            }
            else -> {}
        }
    }
    
    /**
     * Retrieves the saved OpenRouter model list, dropping the listed free models
     * and restoring any missing default models.
     */
    fun getOpenRouterModels(): List<String> {
        val configStr = preferences.getString("openrouter_models", "") ?: ""
        // An empty stored value returns the defaults without saving them, so the key stays empty
        // until the list is changed.
        if (configStr.isEmpty()) {
            return DEFAULT_OPENROUTER_MODELS
        }
        return try {
            val jsonArray = org.json.JSONArray(configStr)
            val list = mutableListOf<String>()
            for (i in 0 until jsonArray.length()) {
                list.add(jsonArray.getString(i))
            }
            
            val deprecatedFreeModels = setOf(
                "google/gemma-3-4b-it:free",
                "meta-llama/llama-3.3-70b-instruct:free",
                "qwen/qwen-2.5-coder-32b-instruct:free",
                "deepseek/deepseek-r1:free"
            )
            val cleanedList = list.filter { it !in deprecatedFreeModels }.toMutableList()
            var needsSave = cleanedList.size != list.size
            
            // Missing defaults are walked backwards and inserted at index 0, so they land at the
            // front in their declared order. Example: stored ["x", "google/gemma-3-4b-it"] becomes
            // ["inclusionai/ling-3.1-flash", "google/gemini-2.5-flash-lite",
            // "nvidia/nemotron-3.5-lightning:free", "x", "google/gemma-3-4b-it"]. A default that
            // is already present keeps its position.
            for (m in DEFAULT_OPENROUTER_MODELS.reversed()) {
                if (!cleanedList.contains(m)) {
                    cleanedList.add(0, m)
                    needsSave = true
                }
            }
            // The list is written back only when an entry was dropped or a default was restored,
            // so reading an already repaired list leaves preferences untouched.
            if (needsSave) {
                saveOpenRouterModels(cleanedList)
            }
            cleanedList
        } catch (e: Exception) {
            DEFAULT_OPENROUTER_MODELS
        }
    }

    /**
     * Adds a custom model to the OpenRouter list.
     */
    fun addOpenRouterModel(model: String) {
        // The list comes back repaired, so this call may first save restored defaults. A new model
        // goes to the end, and a duplicate is ignored.
        val currentList = getOpenRouterModels().toMutableList()
        if (!currentList.contains(model)) {
            currentList.add(model)
            saveOpenRouterModels(currentList)
        }
    }

    /**
     * Removes a custom model from the OpenRouter list. Default models are protected.
     */
    fun removeOpenRouterModel(model: String): Boolean {
        val isDefault = DEFAULT_OPENROUTER_MODELS.contains(model)
        if (isDefault) {
            return false
        }
        
        val currentList = getOpenRouterModels().toMutableList()
        // The repaired list always holds every default, so a size above the default count means at
        // least one custom entry exists. With only defaults present, nothing is saved and false is
        // returned.
        if (currentList.size > DEFAULT_OPENROUTER_MODELS.size) {
            currentList.remove(model)
            
            // Fail-safe to keep at least one model
            if (currentList.isEmpty()) {
                currentList.addAll(DEFAULT_OPENROUTER_MODELS)
            }
            saveOpenRouterModels(currentList)
            
            // Reset the selected model if it was removed or is no longer listed
            val currentSelected = getSelectedModel(SERVICE_OPENROUTER)
            if (currentSelected == model || !currentList.contains(currentSelected)) {
                setSelectedModel(SERVICE_OPENROUTER, currentList.first())
            }
            return true
        }
        return false
    }

    private fun saveOpenRouterModels(models: List<String>) {
        val jsonArray = org.json.JSONArray(models)
        preferences.edit().putString("openrouter_models", jsonArray.toString()).apply()
    }

    /**
     * Retrieves the saved Groq model list, dropping the listed deprecated models
     * and restoring any missing default models.
     */
    fun getGroqModels(): List<String> {
        val configStr = preferences.getString("groq_models", "") ?: ""
        if (configStr.isEmpty()) {
            return DEFAULT_GROQ_MODELS
        }
        return try {
            val jsonArray = org.json.JSONArray(configStr)
            val list = mutableListOf<String>()
            for (i in 0 until jsonArray.length()) {
                list.add(jsonArray.getString(i))
            }
            
            val deprecatedModels = setOf(
                "llama-3.1-8b-instant",
                "llama-3.3-70b-versatile",
                "llama3-70b-8192",
                "llama3-8b-8192",
                "mixtral-8x7b-32768"
            )
            val cleanedList = list.filter { it !in deprecatedModels }.toMutableList()
            var needsSave = cleanedList.size != list.size
            
            for (m in DEFAULT_GROQ_MODELS.reversed()) {
                if (!cleanedList.contains(m)) {
                    cleanedList.add(0, m)
                    needsSave = true
                }
            }
            if (needsSave) {
                saveGroqModels(cleanedList)
            }
            cleanedList
        } catch (e: Exception) {
            DEFAULT_GROQ_MODELS
        }
    }

    /**
     * Adds a custom model to the Groq list.
     */
    fun addGroqModel(model: String) {
        val currentList = getGroqModels().toMutableList()
        if (!currentList.contains(model)) {
            currentList.add(model)
            saveGroqModels(currentList)
        }
    }

    /**
     * Removes a custom model from the Groq list. Default models are protected.
     */
    fun removeGroqModel(model: String): Boolean {
        val isDefault = DEFAULT_GROQ_MODELS.contains(model)
        if (isDefault) {
            return false
        }
        
        val currentList = getGroqModels().toMutableList()
        // The same rule as for OpenRouter applies: only a list with custom entries is changed.
        if (currentList.size > DEFAULT_GROQ_MODELS.size) {
            currentList.remove(model)
            
            // Fail-safe to keep at least one model
            if (currentList.isEmpty()) {
                currentList.addAll(DEFAULT_GROQ_MODELS)
            }
            saveGroqModels(currentList)
            
            // Reset the selected model if it was removed or is no longer listed
            val currentSelected = getSelectedModel(SERVICE_GROQ)
            if (currentSelected == model || !currentList.contains(currentSelected)) {
                setSelectedModel(SERVICE_GROQ, currentList.first())
            }
            return true
        }
        return false
    }

    private fun saveGroqModels(models: List<String>) {
        val jsonArray = org.json.JSONArray(models)
        preferences.edit().putString("groq_models", jsonArray.toString()).apply()
    }

    /**
     * The stored Groq key is passed as is, even when empty.
     */
    suspend fun fetchGroqMetadata(force: Boolean = false) = 
        GroqModelManager.getMetadata(context, getApiKey(SERVICE_GROQ), force)

    /**
     * The OpenRouter fetch takes no key.
     */
    suspend fun fetchOpenRouterMetadata(force: Boolean = false) = 
        OpenRouterModelManager.getMetadata(context, force)

    fun getGroqMetadataLastUpdated() = GroqModelManager.getLastUpdated(context)
    fun getOpenRouterMetadataLastUpdated() = OpenRouterModelManager.getLastUpdated(context)
}

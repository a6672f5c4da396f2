package com.eldetia.cosmoscreenimagetranslate.service.translation

import android.content.Context
import com.eldetia.cosmoscreenimagetranslate.ui.common.OpenRouterModelMetadataCache
import com.eldetia.cosmoscreenimagetranslate.ui.common.OpenRouterModelMetadataCache.OpenRouterModelMetadata

/**
 * Fetches the public OpenRouter model list (GET <base>/models, no key) at most once a day unless
 * forced. A failed fetch gives the cached list.
 */
object OpenRouterModelManager {

    suspend fun getMetadata(context: Context, force: Boolean = false): Map<String, OpenRouterModelMetadata> =
        fetchModelList(context, TranslationServiceFactory.SERVICE_OPENROUTER, null, force, OpenRouterModelMetadataCache, "OpenRouterModelManager") { data ->
            (0 until data.length()).map { data.getJSONObject(it) }.associate { item ->
                val pricing = item.optJSONObject("pricing")
                val promptPrice = pricing?.optString("prompt", "0") ?: "0"
                val completionPrice = pricing?.optString("completion", "0") ?: "0"
                val inputs = item.optJSONObject("architecture")?.optJSONArray("input_modalities")
                item.getString("id") to OpenRouterModelMetadata(
                    id = item.getString("id"),
                    name = item.optString("name", item.getString("id")),
                    promptPrice = promptPrice,
                    completionPrice = completionPrice,
                    contextLength = item.optInt("context_length"),
                    isFree = (promptPrice.toDoubleOrNull() ?: 0.0) == 0.0 &&
                        (completionPrice.toDoubleOrNull() ?: 0.0) == 0.0,
                    isVision = inputs?.toString()?.contains("image") == true
                )
            }
        }

    fun getLastUpdated(context: Context): Long = OpenRouterModelMetadataCache.getLastUpdated(context)
}

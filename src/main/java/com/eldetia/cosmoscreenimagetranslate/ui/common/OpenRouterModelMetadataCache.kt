/*
 * Binds the OpenRouter model record to the generic ModelListCache under the name
 * openrouter_model_metadata, with one lambda that writes each record as a JSON object and one that
 * reads it back. Only id is read strictly; the other fields use opt reads, so a missing price
 * becomes an empty string, a missing context length 0 and a missing flag false.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import org.json.JSONObject

/**
 * The OpenRouter model list last fetched by OpenRouterModelManager, kept in preferences with its
 * fetch time.
 */
object OpenRouterModelMetadataCache : ModelListCache<OpenRouterModelMetadataCache.OpenRouterModelMetadata>(
    "openrouter_model_metadata",
    toJson = {
        JSONObject().put("id", it.id).put("name", it.name)
            .put("prompt_price", it.promptPrice).put("completion_price", it.completionPrice)
            .put("context_length", it.contextLength).put("is_free", it.isFree)
            .put("is_vision", it.isVision)
    },
    fromJson = {
        OpenRouterModelMetadata(
            id = it.getString("id"),
            name = it.optString("name"),
            promptPrice = it.optString("prompt_price"),
            completionPrice = it.optString("completion_price"),
            contextLength = it.optInt("context_length"),
            isFree = it.optBoolean("is_free"),
            isVision = it.optBoolean("is_vision")
        )
    }
) {

    // Prices stay the strings they were stored as and are never parsed here; isFree and isVision
    // are stored flags, not derived from the prices.
    data class OpenRouterModelMetadata(
        val id: String,
        val name: String,
        val promptPrice: String,
        val completionPrice: String,
        val contextLength: Int,
        val isFree: Boolean,
        val isVision: Boolean
    )
}

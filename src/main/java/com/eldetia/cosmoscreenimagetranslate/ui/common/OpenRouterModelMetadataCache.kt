package com.eldetia.cosmoscreenimagetranslate.ui.common

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * The OpenRouter model list last fetched by OpenRouterModelManager, kept in preferences with its
 * fetch time.
 */
object OpenRouterModelMetadataCache {

    data class OpenRouterModelMetadata(
        val id: String,
        val name: String,
        val promptPrice: String,
        val completionPrice: String,
        val contextLength: Int,
        val isFree: Boolean,
        val isVision: Boolean
    )

    private const val PREFS_NAME = "openrouter_model_metadata"
    private const val KEY_MODELS = "models"
    private const val KEY_LAST_UPDATED = "last_updated"

    fun load(context: Context): Map<String, OpenRouterModelMetadata> {
        val json = prefs(context).getString(KEY_MODELS, null) ?: return emptyMap()
        val array = JSONArray(json)
        return (0 until array.length()).map { array.getJSONObject(it) }.associate { item ->
            item.getString("id") to OpenRouterModelMetadata(
                id = item.getString("id"),
                name = item.optString("name"),
                promptPrice = item.optString("prompt_price"),
                completionPrice = item.optString("completion_price"),
                contextLength = item.optInt("context_length"),
                isFree = item.optBoolean("is_free"),
                isVision = item.optBoolean("is_vision")
            )
        }
    }

    fun save(context: Context, models: Map<String, OpenRouterModelMetadata>) {
        val array = JSONArray()
        models.values.forEach {
            array.put(
                JSONObject().put("id", it.id).put("name", it.name)
                    .put("prompt_price", it.promptPrice).put("completion_price", it.completionPrice)
                    .put("context_length", it.contextLength).put("is_free", it.isFree)
                    .put("is_vision", it.isVision)
            )
        }
        prefs(context).edit()
            .putString(KEY_MODELS, array.toString())
            .putLong(KEY_LAST_UPDATED, System.currentTimeMillis())
            .apply()
    }

    fun getLastUpdated(context: Context): Long = prefs(context).getLong(KEY_LAST_UPDATED, 0L)

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}

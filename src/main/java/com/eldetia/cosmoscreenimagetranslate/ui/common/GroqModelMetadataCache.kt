package com.eldetia.cosmoscreenimagetranslate.ui.common

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * The Groq model list last fetched by GroqModelManager, kept in preferences with its fetch time.
 */
object GroqModelMetadataCache {

    data class GroqModelMetadata(
        val id: String,
        val ownedBy: String,
        val contextWindow: Int,
        val active: Boolean
    )

    private const val PREFS_NAME = "groq_model_metadata"
    private const val KEY_MODELS = "models"
    private const val KEY_LAST_UPDATED = "last_updated"

    fun load(context: Context): Map<String, GroqModelMetadata> {
        val json = prefs(context).getString(KEY_MODELS, null) ?: return emptyMap()
        val array = JSONArray(json)
        return (0 until array.length()).map { array.getJSONObject(it) }.associate { item ->
            item.getString("id") to GroqModelMetadata(
                id = item.getString("id"),
                ownedBy = item.optString("owned_by"),
                contextWindow = item.optInt("context_window"),
                active = item.optBoolean("active", true)
            )
        }
    }

    fun save(context: Context, models: Map<String, GroqModelMetadata>) {
        val array = JSONArray()
        models.values.forEach {
            array.put(
                JSONObject().put("id", it.id).put("owned_by", it.ownedBy)
                    .put("context_window", it.contextWindow).put("active", it.active)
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

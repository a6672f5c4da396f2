package com.eldetia.cosmoscreenimagetranslate.ui.common

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * The Groq model list last fetched by GroqModelManager, kept in preferences with its fetch time.
 * Its entries are stored under the names that Groq's model list gives them.
 */
object GroqModelMetadataCache : ModelListCache<GroqModelMetadataCache.GroqModelMetadata>(
    "groq_model_metadata",
    toJson = {
        JSONObject().put("id", it.id).put("owned_by", it.ownedBy)
            .put("context_window", it.contextWindow).put("active", it.active)
    },
    fromJson = {
        GroqModelMetadata(
            id = it.getString("id"),
            ownedBy = it.optString("owned_by"),
            contextWindow = it.optInt("context_window"),
            active = it.optBoolean("active", true)
        )
    }
) {

    data class GroqModelMetadata(
        val id: String,
        val ownedBy: String,
        val contextWindow: Int,
        val active: Boolean
    )
}

/** A model list kept by id in the preferences file [prefsName] as a JSON array, with its fetch time. */
open class ModelListCache<T>(
    private val prefsName: String,
    private val toJson: (T) -> JSONObject,
    private val fromJson: (JSONObject) -> T
) {

    fun load(context: Context): Map<String, T> {
        val json = prefs(context).getString(KEY_MODELS, null) ?: return emptyMap()
        return parse(JSONArray(json))
    }

    /** The models of [array], keyed by their "id". */
    fun parse(array: JSONArray): Map<String, T> =
        (0 until array.length()).map { array.getJSONObject(it) }.associate { it.getString("id") to fromJson(it) }

    fun save(context: Context, models: Map<String, T>) {
        val array = JSONArray()
        models.values.forEach { array.put(toJson(it)) }
        prefs(context).edit()
            .putString(KEY_MODELS, array.toString())
            .putLong(KEY_LAST_UPDATED, System.currentTimeMillis())
            .apply()
    }

    fun getLastUpdated(context: Context): Long = prefs(context).getLong(KEY_LAST_UPDATED, 0L)

    private fun prefs(context: Context) = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    private companion object {
        const val KEY_MODELS = "models"
        const val KEY_LAST_UPDATED = "last_updated"
    }
}

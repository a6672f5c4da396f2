package com.eldetia.cosmoscreenimagetranslate.service.translation

import android.content.Context
import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.ui.common.GroqModelMetadataCache
import com.eldetia.cosmoscreenimagetranslate.ui.common.GroqModelMetadataCache.GroqModelMetadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Fetches the Groq model list (GET <base>/models with the user's key) at most once a day unless
 * forced. A failed fetch, or no key, gives the cached list.
 */
object GroqModelManager {

    private const val TAG = "GroqModelManager"
    private const val CACHE_DURATION_MS = 24 * 60 * 60 * 1000L

    suspend fun getMetadata(context: Context, apiKey: String, force: Boolean = false): Map<String, GroqModelMetadata> =
        withContext(Dispatchers.IO) {
            val cached = GroqModelMetadataCache.load(context)
            val fresh = System.currentTimeMillis() - getLastUpdated(context) < CACHE_DURATION_MS
            if ((!force && fresh && cached.isNotEmpty()) || apiKey.isEmpty()) return@withContext cached
            try {
                val baseUrl = TranslationServiceFactory(context).getBaseUrl(TranslationServiceFactory.SERVICE_GROQ)
                val request = Request.Builder()
                    .url("$baseUrl/models")
                    .addHeader("Authorization", "Bearer $apiKey")
                    .build()
                OkHttpClient().newCall(request).execute().use { response ->
                    val body = response.body?.string()
                    if (!response.isSuccessful || body.isNullOrEmpty()) {
                        throw Exception("Model list request failed: ${response.code}")
                    }
                    val data = JSONObject(body).getJSONArray("data")
                    val models = (0 until data.length()).map { data.getJSONObject(it) }.associate { item ->
                        item.getString("id") to GroqModelMetadata(
                            id = item.getString("id"),
                            ownedBy = item.optString("owned_by"),
                            contextWindow = item.optInt("context_window"),
                            active = item.optBoolean("active", true)
                        )
                    }
                    GroqModelMetadataCache.save(context, models)
                    models
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to fetch Groq models: ${e.message}")
                cached
            }
        }

    fun getLastUpdated(context: Context): Long = GroqModelMetadataCache.getLastUpdated(context)
}

package com.eldetia.cosmoscreenimagetranslate.service.translation

import android.content.Context
import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.ui.common.OpenRouterModelMetadataCache
import com.eldetia.cosmoscreenimagetranslate.ui.common.OpenRouterModelMetadataCache.OpenRouterModelMetadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Fetches the public OpenRouter model list (GET <base>/models, no key) at most once a day unless
 * forced. A failed fetch gives the cached list.
 */
object OpenRouterModelManager {

    private const val TAG = "OpenRouterModelManager"
    private const val CACHE_DURATION_MS = 24 * 60 * 60 * 1000L

    suspend fun getMetadata(context: Context, force: Boolean = false): Map<String, OpenRouterModelMetadata> =
        withContext(Dispatchers.IO) {
            val cached = OpenRouterModelMetadataCache.load(context)
            val fresh = System.currentTimeMillis() - getLastUpdated(context) < CACHE_DURATION_MS
            if (!force && fresh && cached.isNotEmpty()) return@withContext cached
            try {
                val baseUrl = TranslationServiceFactory(context).getBaseUrl(TranslationServiceFactory.SERVICE_OPENROUTER)
                val request = Request.Builder().url("$baseUrl/models").build()
                OkHttpClient().newCall(request).execute().use { response ->
                    val body = response.body?.string()
                    if (!response.isSuccessful || body.isNullOrEmpty()) {
                        throw Exception("Model list request failed: ${response.code}")
                    }
                    val data = JSONObject(body).getJSONArray("data")
                    val models = (0 until data.length()).map { data.getJSONObject(it) }.associate { item ->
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
                    OpenRouterModelMetadataCache.save(context, models)
                    models
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to fetch OpenRouter models: ${e.message}")
                cached
            }
        }

    fun getLastUpdated(context: Context): Long = OpenRouterModelMetadataCache.getLastUpdated(context)
}

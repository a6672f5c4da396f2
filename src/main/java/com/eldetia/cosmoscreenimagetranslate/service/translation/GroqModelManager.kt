package com.eldetia.cosmoscreenimagetranslate.service.translation

import android.content.Context
import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.ui.common.GroqModelMetadataCache
import com.eldetia.cosmoscreenimagetranslate.ui.common.GroqModelMetadataCache.GroqModelMetadata
import com.eldetia.cosmoscreenimagetranslate.ui.common.ModelListCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fetches the Groq model list (GET <base>/models with the user's key) at most once a day unless
 * forced. A failed fetch, or no key, gives the cached list.
 */
object GroqModelManager {

    suspend fun getMetadata(context: Context, apiKey: String, force: Boolean = false): Map<String, GroqModelMetadata> =
        fetchModelList(context, TranslationServiceFactory.SERVICE_GROQ, apiKey, force, GroqModelMetadataCache, "GroqModelManager") {
            GroqModelMetadataCache.parse(it)
        }

    fun getLastUpdated(context: Context): Long = GroqModelMetadataCache.getLastUpdated(context)
}

private const val CACHE_DURATION_MS = 24 * 60 * 60 * 1000L

/**
 * The model list of [service] (GET <base>/models, with [apiKey] as bearer when it is not null),
 * read from its "data" array by [parse] and kept in [cache]. A list fetched less than a day ago is
 * used unless [force]; an empty key, or a failed fetch, gives the cached list.
 */
internal suspend fun <T> fetchModelList(
    context: Context,
    service: String,
    apiKey: String?,
    force: Boolean,
    cache: ModelListCache<T>,
    tag: String,
    parse: (JSONArray) -> Map<String, T>
): Map<String, T> = withContext(Dispatchers.IO) {
    val cached = cache.load(context)
    val fresh = System.currentTimeMillis() - cache.getLastUpdated(context) < CACHE_DURATION_MS
    if ((!force && fresh && cached.isNotEmpty()) || apiKey?.isEmpty() == true) return@withContext cached
    try {
        val baseUrl = TranslationServiceFactory(context).getBaseUrl(service)
        val request = Request.Builder().url("$baseUrl/models")
            .apply { if (apiKey != null) addHeader("Authorization", "Bearer $apiKey") }
            .build()
        OkHttpClient().newCall(request).execute().use { response ->
            val body = response.body?.string()
            if (!response.isSuccessful || body.isNullOrEmpty()) {
                throw Exception("Model list request failed: ${response.code}")
            }
            val models = parse(JSONObject(body).getJSONArray("data"))
            cache.save(context, models)
            models
        }
    } catch (e: Exception) {
        Log.e(tag, "Failed to fetch $service models: ${e.message}")
        cached
    }
}

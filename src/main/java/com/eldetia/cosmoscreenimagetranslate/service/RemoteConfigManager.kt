/*
 * Fetches a JSON document on an IO thread and keeps two of its string values in private shared
 * preferences and in memory. Two getters hand those values to callers. Each getter looks in memory
 * first, then in preferences, then falls back to a built-in default, so it returns a usable value
 * whether or not a fetch has run or succeeded.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

object RemoteConfigManager {
    private const val TAG = "RemoteConfigManager"
    private const val CONFIG_URL = "https://config.example/app/config.json"
    private const val PREFS_NAME = "remote_config_prefs"
    /** Setting (in PREFS_NAME) that overrides CONFIG_URL, e.g. to point at a local server. */
    private const val KEY_CONFIG_URL = "config_url"
    private const val KEY_DISCORD_LINK = "discord_invite_link"
    private const val KEY_PATREON_LINK = "patreon_link"
    
    private const val DEFAULT_DISCORD_LINK = "https://chat.example/invite"
    private const val DEFAULT_PATREON_LINK = "https://support.example/creator"

    suspend fun fetchRemoteConfig(context: Context) {
        withContext(Dispatchers.IO) {
            try {
                val client = OkHttpClient()
                // A stored URL setting replaces the built-in address, and the elvis covers a
                // stored null.
                val configUrl = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getString(KEY_CONFIG_URL, CONFIG_URL) ?: CONFIG_URL
                val request = Request.Builder()
                    .url(configUrl)
                    .build()
                
                // use closes the response even if reading or parsing throws; a non-success status
                // leaves the stored values untouched.
                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        val jsonString = response.body?.string()
                        if (jsonString != null) {
                            val json = JSONObject(jsonString)
                            // A key missing from the JSON yields the default, so a partial
                            // document resets that value instead of keeping the previous one.
                            val discordLink = json.optString(KEY_DISCORD_LINK, DEFAULT_DISCORD_LINK)
                            val patreonLink = json.optString(KEY_PATREON_LINK, DEFAULT_PATREON_LINK)

                            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit {
                                putString(KEY_DISCORD_LINK, discordLink)
                                putString(KEY_PATREON_LINK, patreonLink)
                            }

                            // Updating the cache here lets the getters return the new values
                            // without reading preferences again.
                            cachedDiscordLink = discordLink
                            cachedPatreonLink = patreonLink

                            Log.d(TAG, "Remote config updated successfully. Discord: $discordLink, Patreon: $patreonLink")
                        }
                    }
                }
            } catch (e: Exception) {
                // Any network, parsing or storage exception is logged and dropped, so earlier
                // values stay in place.
                Log.e(TAG, "Failed to fetch remote config", e)
            }
        }
    }

    /**
     * Null means not yet loaded; the first getter call or a successful fetch fills it.
     */
    private var cachedDiscordLink: String? = null
    private var cachedPatreonLink: String? = null

    /**
     * Preferences are read only while the cache is null; later calls return the cached value.
     */
    fun getDiscordLink(context: Context): String {
        if (cachedDiscordLink == null) {
            cachedDiscordLink = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_DISCORD_LINK, DEFAULT_DISCORD_LINK)
        }
        return cachedDiscordLink ?: DEFAULT_DISCORD_LINK
    }

    fun getPatreonLink(context: Context): String {
        if (cachedPatreonLink == null) {
            cachedPatreonLink = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_PATREON_LINK, DEFAULT_PATREON_LINK)
        }
        return cachedPatreonLink ?: DEFAULT_PATREON_LINK
    }
}

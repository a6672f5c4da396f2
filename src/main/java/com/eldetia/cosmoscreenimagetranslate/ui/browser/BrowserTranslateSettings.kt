/*
 * Holds the browser translation settings as StateFlows, filled once from SharedPreferences when
 * the object is built and changed only through its setters. Each setter updates its flow first and
 * then queues a write with apply(), so observers see the new value before the disk write finishes.
 * Most values live in a browser-only preference file with "browser_" keys, while custom languages
 * come from the shared app_settings file and are reread from it on every add or remove.
 * Quick-access sites are stored as one JSON array string and fall back to the built-in defaults
 * when missing or unreadable.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory
import com.eldetia.cosmoscreenimagetranslate.ui.batch.ImagePreprocessingMode
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject

class BrowserTranslateSettings(
    private val application: Application,
) {
    private val preferences: SharedPreferences =
        application.getSharedPreferences("browser_translate_preferences", Context.MODE_PRIVATE)
    
    private val appPreferences: SharedPreferences =
        application.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    /**
     * These starting values match the load defaults, so observers see the same values before init
     * runs as on a fresh install.
     */
    private val _sourceLanguage = MutableStateFlow("en")
    val sourceLanguageFlow = _sourceLanguage.asStateFlow()
    private val _targetLanguage = MutableStateFlow("ja")
    val targetLanguageFlow = _targetLanguage.asStateFlow()
    private val _translatorService = MutableStateFlow("cosmo_ai")
    val translatorServiceFlow = _translatorService.asStateFlow()
    private val _preprocessingMode = MutableStateFlow(ImagePreprocessingMode.COMIC)
    val preprocessingModeFlow = _preprocessingMode.asStateFlow()
    private val _textLayoutMode = MutableStateFlow(TextLayoutMode.COMIC_HORIZONTAL_TEXT)
    val textLayoutModeFlow = _textLayoutMode.asStateFlow()
    private val _renderingMode = MutableStateFlow(OverlayRenderingMode.EXPAND)
    val renderingModeFlow = _renderingMode.asStateFlow()
    private val _expansionFactor = MutableStateFlow(0.01f)
    val expansionFactorFlow = _expansionFactor.asStateFlow()
    private val _lastUrl = MutableStateFlow("https://www.google.com")
    val lastUrlFlow = _lastUrl.asStateFlow()

    private val _quickAccessSites = MutableStateFlow<List<QuickAccessEntry>>(emptyList())
    val quickAccessSitesFlow = _quickAccessSites.asStateFlow()

    private val _customLanguages = MutableStateFlow<List<String>>(emptyList())
    val customLanguagesFlow = _customLanguages.asStateFlow()

    init {
        loadSavedPreferences()
    }

    /**
     * Runs once, from init; a stored value that cannot be used falls back to the same default as
     * the flow's starting value.
     */
    private fun loadSavedPreferences() {
        _sourceLanguage.value = preferences.getString("browser_source_language", "en") ?: "en"
        _targetLanguage.value = preferences.getString("browser_target_language", "ja") ?: "ja"
        
        val factory = TranslationServiceFactory(application)
        val savedService = preferences.getString("browser_translator_service", "cosmo_ai") ?: "cosmo_ai"
        // A saved service that needs an API key but has an empty one falls back to "cosmo_ai"; the
        // fallback is not written back, so the stored choice is checked again on the next load.
        _translatorService.value = if (factory.requiresApiKey(savedService) && factory.getApiKey(savedService).isEmpty()) {
            "cosmo_ai"
        } else {
            savedService
        }
        
        val prepModeStr = preferences.getString("browser_preprocessing_mode", "COMIC") ?: "COMIC"
        // valueOf throws for a name that matches no constant, so an unknown stored string falls
        // back to COMIC instead of failing construction.
        _preprocessingMode.value = try {
            ImagePreprocessingMode.valueOf(prepModeStr)
        } catch (e: Exception) {
            ImagePreprocessingMode.COMIC
        }
        
        val layoutModeStr = preferences.getString("browser_text_layout_mode", "COMIC_HORIZONTAL_TEXT") ?: "COMIC_HORIZONTAL_TEXT"
        _textLayoutMode.value = try {
            TextLayoutMode.valueOf(layoutModeStr)
        } catch (e: Exception) {
            TextLayoutMode.COMIC_HORIZONTAL_TEXT
        }
        
        val renderingModeStr = preferences.getString("browser_rendering_mode", "EXPAND") ?: "EXPAND"
        _renderingMode.value = try {
            OverlayRenderingMode.valueOf(renderingModeStr)
        } catch (e: Exception) {
            OverlayRenderingMode.EXPAND
        }
        
        // The stored factor is read as is, with no range check; setExpansionFactor does not check
        // it either.
        _expansionFactor.value = preferences.getFloat("browser_expansion_factor", 0.01f)
        
        val lastUrl = preferences.getString("browser_last_url", "https://www.google.com") ?: "https://www.google.com"
        _lastUrl.value = lastUrl

        val quickAccessJson = preferences.getString("browser_quick_access", null)
        if (quickAccessJson != null) {
            try {
                // A single entry without "name" or "url" throws, and the catch below then replaces
                // the whole list with the defaults rather than keeping the readable entries.
                val jsonArray = org.json.JSONArray(quickAccessJson)
                val sites = mutableListOf<QuickAccessEntry>()
                for (i in 0 until jsonArray.length()) {
                    val obj = jsonArray.getJSONObject(i)
                    val url = obj.getString("url")
                    // URLs from the default list are never treated as custom
                    val isDefault = DEFAULT_SITES.any { it.url == url }
                    // An entry saved without "isCustom" counts as custom, but any URL equal to a
                    // default site's URL is forced to non-custom, whatever was stored.
                    sites.add(QuickAccessEntry(obj.getString("name"), url, if (isDefault) false else obj.optBoolean("isCustom", true)))
                }
                _quickAccessSites.value = sites
            } catch (e: Exception) {
                _quickAccessSites.value = DEFAULT_SITES
            }
        } else {
            _quickAccessSites.value = DEFAULT_SITES
        }

        // Load custom languages from shared app_settings
        val custom = appPreferences.getStringSet("custom_languages", emptySet())
        // The stored set has no fixed order, so the list is sorted to give observers a stable
        // order.
        _customLanguages.value = custom?.toList()?.sorted() ?: emptyList()
    }

    /**
     * Replaces the flow with the given list, then writes the whole list as JSON objects with name,
     * url and isCustom, which is the form loadSavedPreferences reads back.
     */
    private fun saveQuickAccess(sites: List<QuickAccessEntry>) {
        _quickAccessSites.value = sites
        val jsonArray = org.json.JSONArray()
        sites.forEach { 
            val obj = org.json.JSONObject().apply {
                put("name", it.name)
                put("url", it.url)
                put("isCustom", it.isCustom)
            }
            jsonArray.put(obj)
        }
        preferences.edit().putString("browser_quick_access", jsonArray.toString()).apply()
    }

    fun setSourceLanguage(language: String) {
        _sourceLanguage.value = language
        preferences.edit().putString("browser_source_language", language).apply()
    }

    fun setTargetLanguage(language: String) {
        _targetLanguage.value = language
        preferences.edit().putString("browser_target_language", language).apply()
    }

    fun setTranslatorService(service: String) {
        _translatorService.value = service
        preferences.edit().putString("browser_translator_service", service).apply()
    }

    fun setPreprocessingMode(mode: ImagePreprocessingMode) {
        _preprocessingMode.value = mode
        preferences.edit().putString("browser_preprocessing_mode", mode.name).apply()
    }

    fun setTextLayoutMode(mode: TextLayoutMode) {
        _textLayoutMode.value = mode
        preferences.edit().putString("browser_text_layout_mode", mode.name).apply()
    }

    fun setRenderingMode(mode: OverlayRenderingMode) {
        _renderingMode.value = mode
        preferences.edit().putString("browser_rendering_mode", mode.name).apply()
    }

    fun setExpansionFactor(factor: Float) {
        _expansionFactor.value = factor
        preferences.edit().putFloat("browser_expansion_factor", factor).apply()
    }

    fun setLastUrl(url: String) {
        _lastUrl.value = url
        preferences.edit().putString("browser_last_url", url).apply()
    }

    fun addCustomLanguage(language: String) {
        // The set from getStringSet is copied into a new mutable set, because the returned
        // instance must not be changed in place.
        val current = appPreferences.getStringSet("custom_languages", emptySet())?.toMutableSet() ?: mutableSetOf()
        // add returns false when the language is already present, so a duplicate leaves both the
        // flow and the stored set untouched.
        if (current.add(language)) {
            _customLanguages.value = current.toList().sorted()
            appPreferences.edit().putStringSet("custom_languages", current).apply()
        }
    }

    fun removeCustomLanguage(language: String) {
        val current = appPreferences.getStringSet("custom_languages", emptySet())?.toMutableSet() ?: mutableSetOf()
        // Removing a language that is not stored returns false and writes nothing.
        if (current.remove(language)) {
            _customLanguages.value = current.toList().sorted()
            appPreferences.edit().putStringSet("custom_languages", current).apply()
        }
    }

    fun addQuickAccessSite(name: String, url: String) {
        // No duplicate check is made, so adding the same URL twice gives two entries, both marked
        // custom.
        val current = _quickAccessSites.value.toMutableList()
        current.add(QuickAccessEntry(name, url, isCustom = true))
        saveQuickAccess(current)
    }

    fun removeQuickAccessSite(site: QuickAccessEntry) {
        val current = _quickAccessSites.value.toMutableList()
        // Removes the first element that equals site by QuickAccessEntry's equals; when none
        // matches, the unchanged list is still saved.
        current.remove(site)
        saveQuickAccess(current)
    }

    companion object {
        /**
         * Used when nothing is stored or the stored JSON cannot be read; loadSavedPreferences also
         * compares stored URLs against these to mark entries non-custom.
         */
        private val DEFAULT_SITES = listOf(
            QuickAccessEntry("Naver Webtoon", "https://comic.naver.com", false),
            QuickAccessEntry("MangaPlus", "https://mangaplus.shueisha.co.jp", false),
            QuickAccessEntry("ComicWalker", "https://comic-walker.com", false),
            QuickAccessEntry("KakaoPage", "https://page.kakao.com", false),
            QuickAccessEntry("Tapas", "https://tapas.io", false),
            QuickAccessEntry("ShonenJump+", "https://shonenjumpplus.com", false)
        )
    }
}

/*
 * Backs the settings screen with three observable values: the selected translation service, the
 * theme mode and the custom language list. Each is seeded once in init, either from
 * TranslationServiceFactory or from the private "app_settings" preferences. Each setter updates
 * its LiveData and persists the change. Key lookup and the service list pass straight through to
 * the factory. saveSettings also stores a key and, for two service types, notifies the app by
 * broadcast.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.settings

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory

class ApiKeysViewModel(application: Application) : AndroidViewModel(application) {
    private val translationServiceFactory = TranslationServiceFactory(application)
    private val preferences = application.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    
    private val _currentServiceType = MutableLiveData<String>()
    val currentServiceType: LiveData<String> = _currentServiceType

    private val _themeMode = MutableLiveData<Int>()
    val themeMode: LiveData<Int> = _themeMode

    private val _customLanguages = MutableLiveData<List<String>>()
    val customLanguages: LiveData<List<String>> = _customLanguages

    companion object {
        /**
         * The values 1 and 2 equal AppCompatDelegate's MODE_NIGHT_NO and MODE_NIGHT_YES. This
         * matters because setThemeMode hands its argument straight to setDefaultNightMode.
         */
        const val THEME_MODE_LIGHT = 1
        const val THEME_MODE_DARK = 2
        private const val PREF_THEME_MODE = "theme_mode"
        private const val PREF_CUSTOM_LANGUAGES = "custom_languages"
    }
    
    init {
        _currentServiceType.value = translationServiceFactory.getCurrentServiceType()
        // Falls back to dark when nothing is stored. This only reads the value; it does not apply
        // it to AppCompatDelegate.
        _themeMode.value = preferences.getInt(PREF_THEME_MODE, THEME_MODE_DARK)
        // The stored set has no order, so it is sorted for a stable display: for example, {"fr",
        // "de"} becomes ["de", "fr"]. A missing entry yields an empty list.
        _customLanguages.value = preferences.getStringSet(PREF_CUSTOM_LANGUAGES, emptySet())
            ?.toList()?.sorted() ?: emptyList()
    }
    
    fun setCurrentServiceType(serviceType: String) {
        // Setting LiveData.value must happen on the main thread. The same rule applies to every
        // setter here.
        _currentServiceType.value = serviceType
        translationServiceFactory.saveTranslationServiceSettings(serviceType)
    }
    
    fun getApiKey(serviceType: String): String? {
        return translationServiceFactory.getApiKey(serviceType)
    }
    
    fun getAvailableServices(): List<String> {
        return translationServiceFactory.getAvailableServices()
    }

    fun setThemeMode(mode: Int) {
        _themeMode.value = mode
        preferences.edit().putInt(PREF_THEME_MODE, mode).apply()
        // This change is app-wide and may recreate running activities.
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    fun addCustomLanguage(language: String) {
        val languages = _customLanguages.value?.toMutableSet() ?: mutableSetOf()
        // add returns false for a duplicate, so nothing is emitted or written in that case.
        // Matching is case-sensitive. For example, ["de", "fr"] plus "es" becomes ["de", "es",
        // "fr"], while adding "fr" again changes nothing.
        if (languages.add(language)) {
            _customLanguages.value = languages.toList().sorted()
            // Writes the freshly copied set, never one read back from preferences. apply persists
            // asynchronously.
            preferences.edit()
                .putStringSet(PREF_CUSTOM_LANGUAGES, languages)
                .apply()
        }
    }

    fun removeCustomLanguage(language: String) {
        val languages = _customLanguages.value?.toMutableSet() ?: mutableSetOf()
        // Removing a language that is not in the list is a no-op.
        if (languages.remove(language)) {
            _customLanguages.value = languages.toList().sorted()
            preferences.edit()
                .putStringSet(PREF_CUSTOM_LANGUAGES, languages)
                .apply()
        }
    }

    fun saveSettings(serviceType: String, apiKey: String) {
        // The factory persists the service type and key before the LiveData changes.
        translationServiceFactory.saveTranslationServiceSettings(serviceType, apiKey)
        _currentServiceType.value = serviceType

        // Only the exact strings "deepseek" and "groq" trigger a broadcast; other services are
        // saved silently. setPackage limits delivery to receivers in this app.
        if (serviceType == "deepseek") {
            val intent = Intent("com.eldetia.cosmoscreenimagetranslate.ACTION_DEEPSEEK_KEY_CHANGED")
            intent.setPackage(getApplication<Application>().packageName)
            getApplication<Application>().sendBroadcast(intent)
        } else if (serviceType == "groq") {
            val intent = Intent("com.eldetia.cosmoscreenimagetranslate.ACTION_GROQ_KEY_CHANGED")
            intent.setPackage(getApplication<Application>().packageName)
            getApplication<Application>().sendBroadcast(intent)
        }
    }
}

/*
 * Keeps the source language, target language and text layout mode as LiveData for the UI. Values
 * are read from private SharedPreferences when the view model is built. Setters change only the
 * in-memory values, and nothing is written back until saveSettings is called. Languages are always
 * stored as two-letter codes, and display names are converted on the way in.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode

class LibrarySettingsViewModel(application: Application) : AndroidViewModel(application) {

    private val TAG = "LibrarySettingsVM"
    /**
     * Holds the application context rather than an activity, so a view model that outlives its
     * screen keeps no screen alive.
     */
    private val context = application.applicationContext


    /**
     * The constructor value is overwritten by loadPreferences in init, so it is visible only for
     * that moment.
     */
    private val _sourceLanguage = MutableLiveData("en")
    val sourceLanguage: LiveData<String> = _sourceLanguage

    private val _targetLanguage = MutableLiveData("ja")
    val targetLanguage: LiveData<String> = _targetLanguage

    private val _textLayoutMode = MutableLiveData(TextLayoutMode.COMIC_HORIZONTAL_TEXT)
    val textLayoutMode: LiveData<TextLayoutMode> = _textLayoutMode

    /**
     * Loading runs synchronously in the constructor, so the first observer already sees the stored
     * values. Because it sets LiveData.value, the view model must be built on the main thread.
     */
    init {
        loadPreferences()
    }

    // Maps a language name to its two-letter code; two-letter input is kept, unknown names fall back to English.
    private fun getLanguageCode(language: String): String {
        // Any two-character string, such as "ko" or even "XY", is returned unchanged without
        // checking it against the table.
        return if (language.length == 2) {
            language
        } else {
            // Matching is exact and case-sensitive. For example, "Korean" gives "ko", but "korean"
            // falls through to else and gives "en".
            when (language) {
                "English" -> "en"
                "Spanish" -> "es"
                "French" -> "fr"
                "German" -> "de"
                "Italian" -> "it"
                "Portuguese" -> "pt"
                "Russian" -> "ru"
                "Japanese" -> "ja"
                "Korean" -> "ko"
                "Chinese" -> "zh"
                "Arabic" -> "ar"
                "Hindi" -> "hi"
                "Dutch" -> "nl"
                "Polish" -> "pl"
                "Turkish" -> "tr"
                "Swedish" -> "sv"
                "Norwegian" -> "no"
                "Danish" -> "da"
                "Finnish" -> "fi"
                "Thai" -> "th"
                "Vietnamese" -> "vi"
                "Indonesian" -> "id"
                "Hebrew" -> "he"
                "Greek" -> "el"
                "Czech" -> "cs"
                "Hungarian" -> "hu"
                "Romanian" -> "ro"
                "Ukrainian" -> "uk"
                "Afrikaans" -> "af"
                "Albanian" -> "sq"
                "Belarusian" -> "be"
                "Bengali" -> "bn"
                "Bulgarian" -> "bg"
                "Catalan" -> "ca"
                "Croatian" -> "hr"
                "Esperanto" -> "eo"
                "Estonian" -> "et"
                "Galician" -> "gl"
                "Georgian" -> "ka"
                "Gujarati" -> "gu"
                "Icelandic" -> "is"
                "Irish" -> "ga"
                "Kannada" -> "kn"
                "Latvian" -> "lv"
                "Lithuanian" -> "lt"
                "Macedonian" -> "mk"
                "Malay" -> "ms"
                "Maltese" -> "mt"
                "Marathi" -> "mr"
                "Persian" -> "fa"
                "Slovak" -> "sk"
                "Slovenian" -> "sl"
                "Swahili" -> "sw"
                "Tagalog" -> "tl"
                "Tamil" -> "ta"
                "Telugu" -> "te"
                "Urdu" -> "ur"
                "Welsh" -> "cy"
                else -> "en"
            }
        }
    }

    private fun loadPreferences() {
        val prefs = context.getSharedPreferences("advanced_translation_prefs", Context.MODE_PRIVATE)
        _sourceLanguage.value = prefs.getString("source_language", "en") ?: "en"
        _targetLanguage.value = prefs.getString("target_language", "ja") ?: "ja"
        // The mode is persisted as its enum ordinal. Reordering TextLayoutMode therefore changes
        // which mode a saved value loads as, and a stored ordinal past the end throws.
        _textLayoutMode.value = TextLayoutMode.values()[prefs.getInt("layout_mode", TextLayoutMode.COMIC_HORIZONTAL_TEXT.ordinal)]
        Log.d(TAG, "Settings loaded from preferences")
    }

    fun getCurrentSourceLanguage(): String = _sourceLanguage.value ?: "ja"
    fun getCurrentTargetLanguage(): String = _targetLanguage.value ?: "en"
    fun getCurrentTextLayoutMode(): TextLayoutMode = _textLayoutMode.value ?: TextLayoutMode.COMIC_HORIZONTAL_TEXT

    /**
     * The core-ktx edit block applies asynchronously by default, so this returns before the write
     * reaches disk.
     */
    fun saveSettings() {
        val prefs = context.getSharedPreferences("advanced_translation_prefs", Context.MODE_PRIVATE)
        prefs.edit {
            putString("source_language", _sourceLanguage.value)
            putString("target_language", _targetLanguage.value)
            // A null mode is saved as COMIC_HORIZONTAL_TEXT's ordinal, which keeps the stored int
            // in range for loadPreferences.
            putInt("layout_mode", (_textLayoutMode.value ?: TextLayoutMode.COMIC_HORIZONTAL_TEXT).ordinal)
        }
        Log.d(TAG, "Settings saved to preferences")
    }

    fun setSourceLanguage(language: String) {
        // Accepts either a display name or a code. For example, "Japanese" and "ja" both store
        // "ja".
        val code = getLanguageCode(language)
        _sourceLanguage.value = code
        Log.d(TAG, "Source language set to: $code")
    }

    fun setTargetLanguage(language: String) {
        val code = getLanguageCode(language)
        _targetLanguage.value = code
        Log.d(TAG, "Target language set to: $code")
    }

    fun setTextLayoutMode(mode: TextLayoutMode) {
        // Like the language setters, this uses setValue, so it must be called on the main thread.
        _textLayoutMode.value = mode
        Log.d(TAG, "Layout mode set to: $mode")
    }
}

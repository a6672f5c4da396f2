/*
 * Wraps Android TextToSpeech for reading text aloud and maps language codes or names to Locales.
 * initTextToSpeech must run first; the engine reports readiness asynchronously through its
 * listener, and speakText shows a toast instead of speaking until that flag is set. shutdown
 * releases the engine and clears the flag, so initTextToSpeech must be called again before more
 * speech.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log
import android.widget.Toast
import com.eldetia.cosmoscreenimagetranslate.R
import java.util.Locale

class TextDetailHighlightManager(private val context: Context) {

    private val TAG = "TextDetailHighlightMgr"
    private var textToSpeech: TextToSpeech? = null
    private var ttsInitialized = false

    /**
     * Matching ignores case and accepts a code or an English name, and unknown values fall back to
     * Locale.US. Indonesian is built with the legacy Java code "in".
     */
    fun getLocaleForLanguage(languageCode: String): Locale {
        return when (languageCode.lowercase()) {
            "ja", "japanese" -> Locale.JAPANESE
            "ko", "korean" -> Locale.KOREAN
            "zh", "chinese" -> Locale.CHINESE
            "es", "spanish" -> Locale("es", "")
            "fr", "french" -> Locale.FRENCH
            "de", "german" -> Locale.GERMAN
            "it", "italian" -> Locale.ITALIAN
            "pt", "portuguese" -> Locale("pt", "")
            "ru", "russian" -> Locale("ru", "")
            "ar", "arabic" -> Locale("ar", "")
            "hi", "hindi" -> Locale("hi", "")
            "bn", "bengali" -> Locale("bn", "")
            "vi", "vietnamese" -> Locale("vi", "")
            "th", "thai" -> Locale("th", "")
            "id", "indonesian" -> Locale("in", "")
            "ms", "malay" -> Locale("ms", "")
            else -> Locale.US
        }
    }

    /**
     * Only logs the value and stores nothing.
     */
    fun setSourceLanguage(language: String) {
        Log.d(TAG, "Source language set to: $language")
    }

    fun initTextToSpeech() {
        // Repeat calls reuse the existing engine. A failed initialisation leaves the engine set
        // with the flag false, so it is not retried until shutdown.
        if (textToSpeech == null) {
            textToSpeech = TextToSpeech(context) { status ->
                if (status == TextToSpeech.SUCCESS) {
                    ttsInitialized = true
                    Log.d(TAG, "TextToSpeech initialized successfully")
                } else {
                    Log.e(TAG, "Failed to initialize TextToSpeech: $status")
                }
            }
        }
    }

    fun speakText(text: String, language: Locale = Locale.US) {
        if (!ttsInitialized) {
            Toast.makeText(context, context.getString(R.string.tts_initializing), Toast.LENGTH_SHORT).show()
            return
        }
        textToSpeech?.let { tts ->
            val result = tts.setLanguage(language)
            // A missing or unsupported language shows an error toast, then the text is still
            // spoken in US English.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e(TAG, "Language not supported: $language")
                Toast.makeText(context, context.getString(R.string.tts_error), Toast.LENGTH_SHORT).show()
                tts.setLanguage(Locale.US)
            }
            // Stopping first and flushing the queue makes new text replace anything still playing,
            // under a fixed utterance id.
            tts.stop()
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "TTS_ID")
            Log.d(TAG, "Speaking text in ${language.displayLanguage}: $text")
        } ?: run {
            Log.e(TAG, "TextToSpeech not initialized")
            Toast.makeText(context, context.getString(R.string.tts_init_failed), Toast.LENGTH_SHORT).show()
        }
    }

    fun stopSpeech() {
        textToSpeech?.stop()
    }

    /**
     * Playback is stopped before the engine is released.
     */
    fun shutdown() {
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        textToSpeech = null
        ttsInitialized = false
    }
}

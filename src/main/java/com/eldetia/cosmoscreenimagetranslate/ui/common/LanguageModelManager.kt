/*
 * Tracks which ML Kit translation models are on the device and downloads new ones, reporting
 * progress to a single listener. Construction fills the fixed name-to-code table. It then seeds
 * the downloaded set with English plus a SharedPreferences cache, so queries can answer at once.
 * It also starts the asynchronous ML Kit query that replaces the set and rewrites the cache.
 * downloadModel uses the two in-memory sets to skip repeat requests, and its callbacks update the
 * sets, the cache and the listener and show a toast. Each ML Kit call is preceded by
 * MLKitDownloadSanitizer cleaning the download preferences.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import android.content.Context
import android.util.Log
import android.widget.Toast

import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.util.MLKitDownloadSanitizer
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel

class LanguageModelManager(private val context: Context) {

    private val modelManager = RemoteModelManager.getInstance()
    /**
     * Codes with a download in flight: downloadModel adds a code before starting and either
     * callback removes it, so a second request for the same code while pending is ignored.
     */
    private val downloadingModels = mutableSetOf<String>()
    /**
     * Codes held locally; "en" is always added, and the set is written under "downloaded_models"
     * in the "language_model_cache" preferences after each successful query or download.
     */
    private val downloadedModels = mutableSetOf<String>()
    /**
     * Only one listener is held; a later setDownloadStatusListener call replaces it, and events
     * fired while it is null are dropped.
     */
    private var downloadStatusListener: DownloadStatusListener? = null
    /**
     * Display name to code; mutableMapOf keeps insertion order, which is the order
     * getAllLanguageDisplayNames returns.
     */
    private val languageCodeMap = mutableMapOf<String, String>()

    companion object {
        private const val TAG = "LanguageModelManager"
    }

    interface DownloadStatusListener {
        fun onModelsLoaded(downloadedModels: Set<String>)
        fun onDownloadStarted(languageCode: String, position: Int)
        fun onDownloadComplete(languageCode: String, position: Int)
        fun onDownloadFailed(languageCode: String, position: Int, errorMessage: String)
    }

    init {
        // The map is filled before any model check, so getLanguageDisplayName already works when a
        // download callback or toast needs it.
        initializeLanguageCodeMap()
        // Start checking downloaded models synchronously first
        checkDownloadedModelsSync()
    }

    /**
     * A synchronous version of checkDownloadedModels for initialization
     */
    private fun checkDownloadedModelsSync() {
        try {
            // Add English which is always available
            downloadedModels.add("en")

            // Check if we have a cached copy in SharedPreferences first
            val cachedModels = context.getSharedPreferences("language_model_cache", Context.MODE_PRIVATE)
                .getStringSet("downloaded_models", null)

            // A null set means nothing has been cached yet, so only "en" is known until the
            // asynchronous result arrives.
            if (cachedModels != null) {
                downloadedModels.addAll(cachedModels)
            }

            // We'll get an accurate list in the async call
            checkDownloadedModels()
        } catch (e: Exception) {
            // A failed cache read still falls through to the asynchronous query, so the set is
            // refreshed either way.
            Log.e(TAG, "Error in sync model check: ${e.message}", e)
            // Just continue with async check
            checkDownloadedModels()
        }
    }

    private fun initializeLanguageCodeMap() {
        languageCodeMap["Afrikaans"] = "af"
        languageCodeMap["Albanian"] = "sq"
        languageCodeMap["Arabic"] = "ar"
        languageCodeMap["Belarusian"] = "be"
        languageCodeMap["Bengali"] = "bn"
        languageCodeMap["Bulgarian"] = "bg"
        languageCodeMap["Catalan"] = "ca"
        languageCodeMap["Chinese"] = "zh"
        languageCodeMap["Croatian"] = "hr"
        languageCodeMap["Czech"] = "cs"
        languageCodeMap["Danish"] = "da"
        languageCodeMap["Dutch"] = "nl"
        languageCodeMap["English"] = "en"
        languageCodeMap["Esperanto"] = "eo"
        languageCodeMap["Estonian"] = "et"
        languageCodeMap["Finnish"] = "fi"
        languageCodeMap["French"] = "fr"
        languageCodeMap["Galician"] = "gl"
        languageCodeMap["Georgian"] = "ka"
        languageCodeMap["German"] = "de"
        languageCodeMap["Greek"] = "el"
        languageCodeMap["Gujarati"] = "gu"
        languageCodeMap["Hebrew"] = "he"
        languageCodeMap["Hindi"] = "hi"
        languageCodeMap["Hungarian"] = "hu"
        languageCodeMap["Icelandic"] = "is"
        languageCodeMap["Indonesian"] = "id"
        languageCodeMap["Irish"] = "ga"
        languageCodeMap["Italian"] = "it"
        languageCodeMap["Japanese"] = "ja"
        languageCodeMap["Kannada"] = "kn"
        languageCodeMap["Korean"] = "ko"
        languageCodeMap["Latvian"] = "lv"
        languageCodeMap["Lithuanian"] = "lt"
        languageCodeMap["Macedonian"] = "mk"
        languageCodeMap["Malay"] = "ms"
        languageCodeMap["Maltese"] = "mt"
        languageCodeMap["Marathi"] = "mr"
        languageCodeMap["Norwegian"] = "no"
        languageCodeMap["Persian"] = "fa"
        languageCodeMap["Polish"] = "pl"
        languageCodeMap["Portuguese"] = "pt"
        languageCodeMap["Romanian"] = "ro"
        languageCodeMap["Russian"] = "ru"
        languageCodeMap["Slovak"] = "sk"
        languageCodeMap["Slovenian"] = "sl"
        languageCodeMap["Spanish"] = "es"
        languageCodeMap["Swahili"] = "sw"
        languageCodeMap["Swedish"] = "sv"
        languageCodeMap["Tagalog"] = "tl"
        languageCodeMap["Tamil"] = "ta"
        languageCodeMap["Telugu"] = "te"
        languageCodeMap["Thai"] = "th"
        languageCodeMap["Turkish"] = "tr"
        languageCodeMap["Ukrainian"] = "uk"
        languageCodeMap["Urdu"] = "ur"
        languageCodeMap["Vietnamese"] = "vi"
        languageCodeMap["Welsh"] = "cy"
    }

    /**
     * On success the set is rebuilt from scratch, so models no longer on the device drop out; on
     * failure the old or cached values stay and the listener is not called.
     */
    fun checkDownloadedModels() {
        MLKitDownloadSanitizer.sanitizeDownloadPreferences(context)
        modelManager.getDownloadedModels(TranslateRemoteModel::class.java)
            .addOnSuccessListener { models ->
                downloadedModels.clear()
                // Add English which is always available
                downloadedModels.add("en")

                for (model in models) {
                    // model.language is the code string, the same form as the values in
                    // languageCodeMap.
                    downloadedModels.add(model.language)
                }

                // Cache the result in SharedPreferences
                try {
                    context.getSharedPreferences("language_model_cache", Context.MODE_PRIVATE)
                        .edit()
                        .putStringSet("downloaded_models", downloadedModels)
                        .apply()
                } catch (e: Exception) {
                    Log.e(TAG, "Error caching downloaded models: ${e.message}", e)
                }

                // The listener receives the manager's own set object, which later downloads and
                // checks keep changing.
                downloadStatusListener?.onModelsLoaded(downloadedModels)
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "Error checking downloaded models: ${e.message}", e)
                // Only a download-manager security exception triggers another sanitize pass; any
                // other error is just logged.
                if (MLKitDownloadSanitizer.isDownloadManagerSecurityException(e)) {
                    MLKitDownloadSanitizer.sanitizeDownloadPreferences(context)
                }
            }
    }

    /**
     * position is only passed back through the listener, so callers can match events to list rows.
     */
    fun downloadModel(languageCode: String, position: Int) {
        MLKitDownloadSanitizer.sanitizeDownloadPreferences(context)
        // Example: calling downloadModel("fr", 3) twice before it finishes starts one download,
        // and calling it with "en" does nothing because "en" is always marked downloaded.
        if (downloadingModels.contains(languageCode) || downloadedModels.contains(languageCode)) {
            return
        }
        downloadingModels.add(languageCode)
        downloadStatusListener?.onDownloadStarted(languageCode, position)
        val model = TranslateRemoteModel.Builder(languageCode).build()
        val conditions = DownloadConditions.Builder()
            .requireWifi()
            .build()
        modelManager.download(model, conditions)
            .addOnSuccessListener {
                // The sets change before the listener call, so isDownloaded returns true inside
                // onDownloadComplete.
                downloadingModels.remove(languageCode)
                downloadedModels.add(languageCode)

                // Cache the updated downloaded models list
                try {
                    context.getSharedPreferences("language_model_cache", Context.MODE_PRIVATE)
                        .edit()
                        .putStringSet("downloaded_models", downloadedModels)
                        .apply()
                } catch (e: Exception) {
                    Log.e(TAG, "Error updating model cache: ${e.message}", e)
                }

                downloadStatusListener?.onDownloadComplete(languageCode, position)
                // Show success message
                Toast.makeText(
                    context,
                    context.getString(R.string.model_downloaded_message, getLanguageDisplayName(languageCode)),
                    Toast.LENGTH_SHORT
                ).show()
            }
            .addOnFailureListener { e ->
                downloadingModels.remove(languageCode)
                // A null message reaches the listener as "Unknown error", while the toast below
                // uses an empty string in that case.
                downloadStatusListener?.onDownloadFailed(languageCode, position, e.message ?: "Unknown error")
                // Show more detailed error message
                val errorMessage = if (e.message?.contains("canceled", ignoreCase = true) == true) {
                    context.getString(R.string.model_download_canceled, getLanguageDisplayName(languageCode))
                } else {
                    context.getString(R.string.model_download_error, e.message ?: "")
                }
                Toast.makeText(
                    context,
                    errorMessage,
                    Toast.LENGTH_SHORT
                ).show()
                Log.e(TAG, "Error downloading model: ${e.message}", e)
            }
    }

    fun getAllLanguageDisplayNames(): List<String> {
        return languageCodeMap.keys.toList()
    }

    fun getLanguageCode(displayName: String): String {
        // An unknown name returns "" rather than null.
        return languageCodeMap[displayName] ?: ""
    }

    fun getLanguageDisplayName(languageCode: String): String {
        // Reverse lookup scans all entries; an unknown code comes back unchanged, e.g. "xx"
        // returns "xx".
        return languageCodeMap.entries.find { it.value == languageCode }?.key ?: languageCode
    }

    fun isDownloaded(languageCode: String): Boolean {
        return downloadedModels.contains(languageCode)
    }

    fun isDownloading(languageCode: String): Boolean {
        return downloadingModels.contains(languageCode)
    }

    fun setDownloadStatusListener(listener: DownloadStatusListener) {
        this.downloadStatusListener = listener
    }
}

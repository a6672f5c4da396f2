/*
 * Holds the screen-translation settings as LiveData, saves them to SharedPreferences and passes
 * them to FloatingButtonService through intents. Settings load in init and again on each
 * settings-changed broadcast. Each setter writes the LiveData value, saves every setting, and
 * sends an update intent if the floating button is active. When the translator or language pair
 * changes, a new TranslationService is built from the factory and ensureReady is called. Download
 * progress comes back through the ModelDownloadListener callbacks into isModelDownloading and
 * modelDownloadError.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.screen

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.eldetia.cosmoscreenimagetranslate.service.FloatingButtonService
import com.eldetia.cosmoscreenimagetranslate.service.MediaProjectionData
import com.eldetia.cosmoscreenimagetranslate.service.translation.ModelDownloadListener
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationService
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory
import com.eldetia.cosmoscreenimagetranslate.ui.batch.ImagePreprocessingMode
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements ModelDownloadListener so that it can pass itself to every ensureReady call and
 * receive download progress.
 */
class ScreenTranslationViewModel(application: Application) : AndroidViewModel(application), ModelDownloadListener {

    /**
     * Each key below except PREF_CUSTOM_LANGUAGES is stored in translator_preferences.
     * PREF_CUSTOM_LANGUAGES is stored in the app_settings file through appPreferences.
     */
    companion object {
        private const val TAG = "ScreenTranslationVM"
        private const val PREF_TRANSLATOR_SERVICE = "translator_service"
        private const val PREF_SOURCE_LANGUAGE = "source_language"
        private const val PREF_TARGET_LANGUAGE = "target_language"
        private const val PREF_CUSTOM_LANGUAGES = "custom_languages"
        private const val PREF_LAYOUT_MODE = "layout_mode"
        private const val PREF_PREPROCESSING_MODE = "preprocessing_mode"
        private const val PREF_RENDERING_MODE = "rendering_mode"
        private const val PREF_EXPANSION_FACTOR = "expansion_factor"
        private const val PREF_CUSTOM_VERTICAL_GAP = "custom_vertical_gap"
        private const val PREF_CUSTOM_HORIZONTAL_DIST = "custom_horizontal_dist"
    }

    private val preferences: SharedPreferences =
        application.getSharedPreferences("translator_preferences", Context.MODE_PRIVATE)

    private val translationServiceFactory = TranslationServiceFactory(application)
    /**
     * Set when the ViewModel is built, then replaced by downloadModels and by updateTranslator.
     * Calls go through ?., so a null service skips ensureReady.
     */
    private var translationService: TranslationService? = translationServiceFactory.createTranslationService()

    /**
     * Has no value until checkOverlayPermission, resetPermissionCheck or startFloatingButton sets
     * one.
     */
    private val _needsOverlayPermission = MutableLiveData<Boolean>()
    val needsOverlayPermission: LiveData<Boolean> = _needsOverlayPermission

    private val _isModelDownloading = MutableLiveData<Boolean>()
    val isModelDownloading: LiveData<Boolean> = _isModelDownloading

    private val _modelDownloadError = MutableLiveData<String?>()
    val modelDownloadError: LiveData<String?> = _modelDownloadError

    private val _textLayoutMode = MutableLiveData(TextLayoutMode.COMIC_HORIZONTAL_TEXT)
    val textLayoutMode: LiveData<TextLayoutMode> = _textLayoutMode

    private val _preprocessingMode = MutableLiveData(ImagePreprocessingMode.COMIC)
    val preprocessingMode: LiveData<ImagePreprocessingMode> = _preprocessingMode

    private val _renderingMode = MutableLiveData(OverlayRenderingMode.EXPAND)
    val renderingMode: LiveData<OverlayRenderingMode> = _renderingMode

    private val _expansionFactor = MutableLiveData(0.01f)
    val expansionFactor: LiveData<Float> = _expansionFactor

    private val _translatorService = MutableLiveData("cosmo_ai")
    val translatorService: LiveData<String> = _translatorService

    private val _sourceLanguage = MutableLiveData("en")
    val sourceLanguage: LiveData<String> = _sourceLanguage

    private val _targetLanguage = MutableLiveData("ja")
    val targetLanguage: LiveData<String> = _targetLanguage

    private val _showHelpDialog = MutableLiveData(false)
    val showHelpDialog: LiveData<Boolean> = _showHelpDialog

    /**
     * Typed Any?, so it holds whatever object the UI hands over without looking at it.
     */
    private val _nativeAd = MutableLiveData<Any?>()
    val nativeAd: LiveData<Any?> = _nativeAd

    /**
     * Uses postValue, so it can be called from any thread, and observers see the ad on a later
     * main-thread pass.
     */
    fun setNativeAd(ad: Any?) {
        _nativeAd.postValue(ad)
    }

    private val appPreferences: SharedPreferences =
        application.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    /**
     * A sorted list copy of the string set kept in appPreferences, updated by
     * loadSavedPreferences, addCustomLanguage and removeCustomLanguage.
     */
    private val _customLanguages = MutableLiveData<List<String>>(emptyList())
    val customLanguages: LiveData<List<String>> = _customLanguages

    private val _customVerticalGapRatio = MutableLiveData(0.25f)
    val customVerticalGapRatio: LiveData<Float> = _customVerticalGapRatio

    private val _customHorizontalDistRatio = MutableLiveData(0.2f)
    val customHorizontalDistRatio: LiveData<Float> = _customHorizontalDistRatio

    /**
     * Gates every push to the running service. It is set from isServiceRunning in init, from the
     * receiver's broadcasts, and from startFloatingButton and stopFloatingButton.
     */
    private val _isFloatingButtonActive = MutableLiveData<Boolean>()
    val isFloatingButtonActive: LiveData<Boolean> = _isFloatingButtonActive
    /**
     * Read only through isPermissionCheckActive. checkOverlayPermission sets it and
     * resetPermissionCheck clears it.
     */
    private var shouldCheckPermissions = false

    /**
     * The receiver uses postValue for the service start and stop actions. The settings action
     * reloads every preference, which in turn rebuilds the translator.
     */
    private val serviceEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.eldetia.cosmoscreenimagetranslate.ACTION_SERVICE_STOPPED" ->
                    _isFloatingButtonActive.postValue(false)

                "com.eldetia.cosmoscreenimagetranslate.SERVICE_STARTED" ->
                    _isFloatingButtonActive.postValue(true)

                "com.eldetia.cosmoscreenimagetranslate.ACTION_SETTINGS_CHANGED" ->
                    loadSavedPreferences()
            }
        }
    }

    init {
        loadSavedPreferences()
        val filter = IntentFilter().apply {
            addAction("com.eldetia.cosmoscreenimagetranslate.ACTION_SERVICE_STOPPED")
            addAction("com.eldetia.cosmoscreenimagetranslate.SERVICE_STARTED")
            addAction("com.eldetia.cosmoscreenimagetranslate.ACTION_SETTINGS_CHANGED")
        }
        // Registration with a flag exists from TIRAMISU on. RECEIVER_NOT_EXPORTED stops other apps
        // from delivering these actions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(serviceEventReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            application.registerReceiver(serviceEventReceiver, filter)
        }
        // Uses value, not postValue, so the state is correct right after construction. LiveData
        // allows this only on the main thread.
        _isFloatingButtonActive.value = isServiceRunning()

        // Runs in viewModelScope, so the download is cancelled when the ViewModel is cleared. A
        // failure here is only logged. It is dispatched, not run at once, so that it reads the
        // language pair after the values that loadSavedPreferences posted.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                downloadModels()
            } catch (e: Exception) {
                Log.e(TAG, "Error downloading translation models: ${e.message}")
            }
        }
    }

    /**
     * Builds a fresh service on the IO dispatcher and prepares it for the current language pair.
     * At startup this call and the updateTranslator posted by loadSavedPreferences both build a
     * service and call ensureReady.
     */
    private suspend fun downloadModels() {
        withContext(Dispatchers.IO) {
            translationService = translationServiceFactory.createTranslationService()
            
            translationService?.ensureReady(
                getCurrentSourceLanguage(),
                getCurrentTargetLanguage(),
                this@ScreenTranslationViewModel
            )
        }
    }

    /**
     * Compares class names against the services that ActivityManager reports. Since API 26
     * getRunningServices returns the caller's own services, which is all this lookup needs.
     */
    private fun isServiceRunning(): Boolean {
        val manager = getApplication<Application>().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (FloatingButtonService::class.java.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Values are set with postValue, so they land later on the main thread. Until then, .value
     * still returns the previous value, so updateTranslator is posted to run after them.
     */
    private fun loadSavedPreferences() {
        // getString can still return null if null was stored, so the ?: fallbacks below repeat the
        // defaults.
        val savedSourceLanguage = preferences.getString(PREF_SOURCE_LANGUAGE, "en")
        val savedTargetLanguage = preferences.getString(PREF_TARGET_LANGUAGE, "ja")
        _sourceLanguage.postValue(savedSourceLanguage ?: "en")
        _targetLanguage.postValue(savedTargetLanguage ?: "ja")
        // The ints are written by savePreferences from the same enums, so each one indexes
        // values() directly. For example, a stored 1 selects the second constant.
        val savedLayoutModeOrdinal = preferences.getInt(PREF_LAYOUT_MODE, TextLayoutMode.COMIC_HORIZONTAL_TEXT.ordinal)
        _textLayoutMode.postValue(TextLayoutMode.values()[savedLayoutModeOrdinal])
        val savedPreprocessingModeOrdinal = preferences.getInt(PREF_PREPROCESSING_MODE, ImagePreprocessingMode.COMIC.ordinal)
        _preprocessingMode.postValue(ImagePreprocessingMode.values()[savedPreprocessingModeOrdinal])
        val savedRenderingModeOrdinal = preferences.getInt(PREF_RENDERING_MODE, OverlayRenderingMode.EXPAND.ordinal)
        _renderingMode.postValue(OverlayRenderingMode.values()[savedRenderingModeOrdinal])
        _expansionFactor.postValue(preferences.getFloat(PREF_EXPANSION_FACTOR, 0.01f))
        val savedService = preferences.getString(PREF_TRANSLATOR_SERVICE, "cosmo_ai") ?: "cosmo_ai"
        // A service that needs no key is always accepted. One that needs a key is kept only if its
        // saved key is non-empty. Otherwise "cosmo_ai" is posted, and that fallback reaches disk
        // on the next savePreferences.
        val apiKeyAvailable = when {
            !translationServiceFactory.requiresApiKey(savedService) -> true
            else -> translationServiceFactory.getApiKey(savedService).isNotEmpty()
        }
        _translatorService.postValue(if (apiKeyAvailable) savedService else "cosmo_ai")
        _customVerticalGapRatio.postValue(preferences.getFloat(PREF_CUSTOM_VERTICAL_GAP, 0.25f))
        _customHorizontalDistRatio.postValue(preferences.getFloat(PREF_CUSTOM_HORIZONTAL_DIST, 0.2f))
        // Converting to a list leaves the set from getStringSet unmodified, as SharedPreferences
        // requires. Sorting matches the order that addCustomLanguage and removeCustomLanguage
        // keep.
        val customLangs = appPreferences.getStringSet(PREF_CUSTOM_LANGUAGES, emptySet())?.toList()?.sorted() ?: emptyList()
        _customLanguages.postValue(customLangs)
        Handler(Looper.getMainLooper()).post { updateTranslator() }
    }

    /**
     * Reads every setting from the LiveData values, so callers must set their new value
     * synchronously first. apply() writes to disk in the background. Custom languages are not
     * written here because they live in appPreferences.
     */
    private fun savePreferences() {
        preferences.edit().apply {
            putString(PREF_SOURCE_LANGUAGE, _sourceLanguage.value)
            putString(PREF_TARGET_LANGUAGE, _targetLanguage.value)
            putInt(PREF_LAYOUT_MODE, (_textLayoutMode.value ?: TextLayoutMode.COMIC_HORIZONTAL_TEXT).ordinal)
            putInt(PREF_PREPROCESSING_MODE, (_preprocessingMode.value ?: ImagePreprocessingMode.COMIC).ordinal)
            putInt(PREF_RENDERING_MODE, (_renderingMode.value ?: OverlayRenderingMode.EXPAND).ordinal)
            putFloat(PREF_EXPANSION_FACTOR, _expansionFactor.value ?: 0.01f)
            putString(PREF_TRANSLATOR_SERVICE, _translatorService.value)
            putFloat(PREF_CUSTOM_VERTICAL_GAP, _customVerticalGapRatio.value ?: 0.25f)
            putFloat(PREF_CUSTOM_HORIZONTAL_DIST, _customHorizontalDistRatio.value ?: 0.2f)
            apply()
        }
    }

    /**
     * The settings_update extra marks this intent as an update to a running service. An exception
     * from startForegroundService is caught and dropped, so the service then keeps its previous
     * settings.
     */
    private fun updateServiceSettings() {
        val intent = Intent(getApplication(), FloatingButtonService::class.java).apply {
            putExtra("settings_update", true)
            putExtra("source_language", getCurrentSourceLanguage())
            putExtra("target_language", getCurrentTargetLanguage())
            putExtra("layout_mode", (_textLayoutMode.value ?: TextLayoutMode.COMIC_HORIZONTAL_TEXT).ordinal)
            putExtra("preprocessing_mode", (_preprocessingMode.value ?: ImagePreprocessingMode.COMIC).ordinal)
            putExtra("rendering_mode", (_renderingMode.value ?: OverlayRenderingMode.SHRINK).ordinal)
            putExtra("expansion_factor", _expansionFactor.value ?: 0.1f)
            putExtra("translator_service", _translatorService.value)
            putExtra("custom_vertical_gap", _customVerticalGapRatio.value ?: 0.25f)
            putExtra("custom_horizontal_dist", _customHorizontalDistRatio.value ?: 0.2f)
        }
        try {
            getApplication<Application>().startForegroundService(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Falls back to "ml_kit" when no service is set. It saves the service type through the factory
     * before calling createTranslationService. ensureReady runs on viewModelScope, which uses the
     * main dispatcher, and its listener callbacks use postValue.
     */
    private fun updateTranslator() {
        val serviceType = _translatorService.value ?: "ml_kit"
        translationServiceFactory.saveTranslationServiceSettings(serviceType)
        translationService = translationServiceFactory.createTranslationService()
        viewModelScope.launch {
            try {
                translationService?.ensureReady(
                    getCurrentSourceLanguage(),
                    getCurrentTargetLanguage(),
                    this@ScreenTranslationViewModel
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * These fallbacks match the initial LiveData values, so callers always get a non-null code.
     */
    fun getCurrentSourceLanguage(): String {
        return _sourceLanguage.value ?: "en"
    }

    fun getCurrentTargetLanguage(): String {
        return _targetLanguage.value ?: "ja"
    }

    /**
     * Falls back to "ml_kit", whereas the initial LiveData value and loadSavedPreferences use
     * "cosmo_ai".
     */
    fun getCurrentTranslatorService(): String {
        return _translatorService.value ?: "ml_kit"
    }

    val isPermissionCheckActive: Boolean get() = shouldCheckPermissions

    /**
     * The setters in this class follow the same order: set the value on the main thread, save all
     * preferences, then update the service only if the floating button is active.
     */
    fun setTextLayoutMode(mode: TextLayoutMode) {
        _textLayoutMode.value = mode
        savePreferences()
        if (_isFloatingButtonActive.value == true) {
            updateServiceSettings()
        }
    }

    fun setPreprocessingMode(mode: ImagePreprocessingMode) {
        _preprocessingMode.value = mode
        savePreferences()
        if (_isFloatingButtonActive.value == true) {
            updateServiceSettings()
        }
    }

    fun setRenderingMode(mode: OverlayRenderingMode) {
        _renderingMode.value = mode
        savePreferences()
        if (_isFloatingButtonActive.value == true) {
            updateServiceSettings()
        }
    }

    /**
     * Sends the update only while rendering is EXPAND. In other modes the new factor is saved and
     * reaches the service with the next full update or start.
     */
    fun setExpansionFactor(factor: Float) {
        _expansionFactor.value = factor
        savePreferences()
        if (_isFloatingButtonActive.value == true && _renderingMode.value == OverlayRenderingMode.EXPAND) {
            updateServiceSettings()
        }
    }

    /**
     * updateTranslator runs after the value is set because it reads _translatorService.value to
     * choose and save the service type.
     */
    fun setTranslatorService(serviceType: String) {
        _translatorService.value = serviceType
        updateTranslator()
        savePreferences()

        if (_isFloatingButtonActive.value == true) {
            updateServiceSettings()
        }
    }

    /**
     * If LanguageManager returns the empty default, the argument is stored as given. Otherwise the
     * looked-up code is stored.
     */
    fun setSourceLanguage(language: String) {
        val langCode = LanguageManager.getLanguageCode(language, "")
        _sourceLanguage.value = langCode.ifEmpty { language }
        updateTranslator()
        savePreferences()
        if (_isFloatingButtonActive.value == true) {
            updateServiceSettings()
        }
    }

    /**
     * Same lookup and fallback as setSourceLanguage, then rebuilds the translator so that
     * ensureReady targets the new pair.
     */
    fun setTargetLanguage(language: String) {
        val langCode = LanguageManager.getLanguageCode(language, "")
        _targetLanguage.value = langCode.ifEmpty { language }
        updateTranslator()
        savePreferences()
        if (_isFloatingButtonActive.value == true) {
            updateServiceSettings()
        }
    }

    /**
     * Marks a permission check as in progress and publishes true when the app cannot draw
     * overlays.
     */
    fun checkOverlayPermission() {
        shouldCheckPermissions = true
        _needsOverlayPermission.value = !Settings.canDrawOverlays(getApplication())
    }

    fun resetPermissionCheck() {
        shouldCheckPermissions = false
        _needsOverlayPermission.value = false
    }

    /**
     * Checks overlay permission before the projection result, so a missing permission is reported
     * even when resultCode is not RESULT_OK. A result other than RESULT_OK returns without any
     * change.
     */
    fun startFloatingButton(resultCode: Int, data: Intent) {
        if (!Settings.canDrawOverlays(getApplication())) {
            _needsOverlayPermission.value = true
            return
        }
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // The first start carries the full settings. The second start, below, carries the
        // projection result.
        val intent = Intent(getApplication(), FloatingButtonService::class.java).apply {
            putExtra("source_language", getCurrentSourceLanguage())
            putExtra("target_language", getCurrentTargetLanguage())
            putExtra("layout_mode", (_textLayoutMode.value ?: TextLayoutMode.COMIC_HORIZONTAL_TEXT).ordinal)
            putExtra("preprocessing_mode", (_preprocessingMode.value ?: ImagePreprocessingMode.COMIC).ordinal)
            putExtra("rendering_mode", (_renderingMode.value ?: OverlayRenderingMode.SHRINK).ordinal)
            putExtra("expansion_factor", _expansionFactor.value ?: 0.1f)
            putExtra("translator_service", _translatorService.value)
            putExtra("custom_vertical_gap", _customVerticalGapRatio.value ?: 0.25f)
            putExtra("custom_horizontal_dist", _customHorizontalDistRatio.value ?: 0.2f)
        }
        try {
            getApplication<Application>().startForegroundService(intent)
            // Wraps resultCode, the returned data and the layout ordinal into one intent extra.
            val projectionData = MediaProjectionData(
                resultCode,
                data,
                (_textLayoutMode.value ?: TextLayoutMode.COMIC_HORIZONTAL_TEXT).ordinal
            )
            val projectionIntent = Intent(getApplication(), FloatingButtonService::class.java).apply {
                putExtra("projection_data", projectionData)
                putExtra("layout_mode", (_textLayoutMode.value ?: TextLayoutMode.COMIC_HORIZONTAL_TEXT).ordinal)
                putExtra("preprocessing_mode", (_preprocessingMode.value ?: ImagePreprocessingMode.COMIC).ordinal)
                putExtra("rendering_mode", (_renderingMode.value ?: OverlayRenderingMode.SHRINK).ordinal)
                putExtra("expansion_factor", _expansionFactor.value ?: 0.1f)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            getApplication<Application>().startForegroundService(projectionIntent)
            // Set right away rather than waiting for the service's started broadcast, which later
            // posts the same value.
            _isFloatingButtonActive.value = true
        } catch (e: Exception) {
            Log.e(TAG, "Error starting floating button service: ${e.message}")
            // Any exception from either start leaves the button marked inactive, even if the first
            // start succeeded.
            _isFloatingButtonActive.value = false
        }
    }

    /**
     * Marks the button inactive at once. The service's stopped broadcast posts false again later.
     */
    fun stopFloatingButton() {
        val intent = Intent(getApplication(), FloatingButtonService::class.java)
        getApplication<Application>().stopService(intent)
        _isFloatingButtonActive.value = false
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * The catch keeps that from escaping onCleared.
     */
    override fun onCleared() {
        super.onCleared()
        try {
            getApplication<Application>().unregisterReceiver(serviceEventReceiver)
        } catch (e: Exception) {
        }
    }

    /**
     * Works on a mutable copy of the stored set. A duplicate makes add return false, so nothing is
     * published or written. For example, adding "fr" twice changes state only the first time.
     */
    fun addCustomLanguage(language: String) {
        val currentLangs = appPreferences.getStringSet(PREF_CUSTOM_LANGUAGES, emptySet())?.toMutableSet() ?: mutableSetOf()
        if (currentLangs.add(language)) {
            _customLanguages.value = currentLangs.toList().sorted()
            appPreferences.edit().putStringSet(PREF_CUSTOM_LANGUAGES, currentLangs).apply()
        }
    }

    /**
     * Removing a language that is not in the set returns false and leaves both the LiveData and
     * the stored set unchanged.
     */
    fun removeCustomLanguage(language: String) {
        val currentLangs = appPreferences.getStringSet(PREF_CUSTOM_LANGUAGES, emptySet())?.toMutableSet() ?: mutableSetOf()
        if (currentLangs.remove(language)) {
            _customLanguages.value = currentLangs.toList().sorted()
            appPreferences.edit().putStringSet(PREF_CUSTOM_LANGUAGES, currentLangs).apply()
        }
    }

    /**
     * Sends the update only in CUSTOM layout. In other layouts the ratio is only saved.
     */
    fun setCustomVerticalGapRatio(ratio: Float) {
        _customVerticalGapRatio.value = ratio
        savePreferences()
        if (_isFloatingButtonActive.value == true && _textLayoutMode.value == TextLayoutMode.CUSTOM) {
            updateServiceSettings()
        }
    }

    fun setCustomHorizontalDistRatio(ratio: Float) {
        _customHorizontalDistRatio.value = ratio
        savePreferences()
        if (_isFloatingButtonActive.value == true && _textLayoutMode.value == TextLayoutMode.CUSTOM) {
            updateServiceSettings()
        }
    }

    /**
     * Uses postValue because ensureReady may report from a background thread. Clearing the error
     * here drops the message from a previous failure when a new download starts.
     */
    override fun onModelDownloadStarted(sourceLanguage: String, targetLanguage: String) {
        _isModelDownloading.postValue(true)
        _modelDownloadError.postValue(null)
    }

    override fun onModelDownloadComplete(sourceLanguage: String, targetLanguage: String) {
        _isModelDownloading.postValue(false)
    }

    /**
     * Ends the downloading state and publishes the error text for the UI.
     */
    override fun onModelDownloadFailed(sourceLanguage: String, targetLanguage: String, error: String) {
        _isModelDownloading.postValue(false)
        _modelDownloadError.postValue(error)
    }

    /**
     * Saves the key through the factory before switching services, so the factory's API-key check
     * in loadSavedPreferences sees it. For one service type it also sends a broadcast, and
     * setPackage limits that broadcast to this app.
     */
    fun saveApiKey(serviceType: String, apiKey: String) {
        translationServiceFactory.saveTranslationServiceSettings(serviceType, apiKey)

        if (serviceType == "deepseek") {
            val intent = Intent("com.eldetia.cosmoscreenimagetranslate.ACTION_DEEPSEEK_KEY_CHANGED").apply {
                setPackage(getApplication<Application>().packageName)
            }
            getApplication<Application>().sendBroadcast(intent)
        }

        // Switches to the service whose key was just saved, which rebuilds the translator, saves
        // the choice and updates an active floating button.
        setTranslatorService(serviceType)
    }

    fun setShowHelpDialog(show: Boolean) {
        _showHelpDialog.value = show
    }
}

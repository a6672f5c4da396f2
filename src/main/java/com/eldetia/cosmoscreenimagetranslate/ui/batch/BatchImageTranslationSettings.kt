/*
 * Keeps the batch image translation settings in memory, mirrors each one into a StateFlow for
 * observers, and persists them to SharedPreferences. Each setting is a plain property paired with
 * a MutableStateFlow seeded from the same default. The init block calls loadSavedPreferences,
 * which overwrites both copies from storage. Every setter updates the property, pushes the flow
 * and then rewrites the whole settings file through savePreferences. The custom language list is
 * the exception: it is read and written directly in a separate app-wide preferences file, and enum
 * settings are stored by ordinal and read back with a fallback when the index is out of range.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.batch

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Readers of a plain property and collectors of its flow agree only because every write path
 * assigns both. A new setting needs a default, a flow, a key in the companion, a read in
 * loadSavedPreferences and a write in savePreferences, or it reverts to its default on the next
 * construction.
 */
class BatchImageTranslationSettings(application: Application) {

    private val tag = "BatchImageTranslationSettings"
    /**
     * Used only to build the TranslationServiceFactory that loadSavedPreferences asks about API
     * keys.
     */
    private val applicationContext: Context = application.applicationContext

    /**
     * Every flow below starts from its field's default, but init runs before the constructor
     * returns, so a collector can first see only the loaded value, never this default.
     */
    private var sourceLanguage = "en"
    private val _sourceLanguage = MutableStateFlow(sourceLanguage)
    val sourceLanguageFlow: StateFlow<String> = _sourceLanguage.asStateFlow()
    private var targetLanguage = "ja"
    private val _targetLanguage = MutableStateFlow(targetLanguage)
    val targetLanguageFlow: StateFlow<String> = _targetLanguage.asStateFlow()

    var compressionLevel = 1.0f
        private set
    private val _compressionLevel = MutableStateFlow(compressionLevel)
    val compressionLevelFlow: StateFlow<Float> = _compressionLevel.asStateFlow()

    var textLayoutMode = TextLayoutMode.COMIC_HORIZONTAL_TEXT
        private set
    private val _textLayoutMode = MutableStateFlow(textLayoutMode)
    val textLayoutModeFlow: StateFlow<TextLayoutMode> = _textLayoutMode.asStateFlow()

    var customVerticalGapRatio = 0.25f
        private set
    private val _customVerticalGapRatio = MutableStateFlow(customVerticalGapRatio)
    val customVerticalGapRatioFlow: StateFlow<Float> = _customVerticalGapRatio.asStateFlow()

    var customHorizontalDistRatio = 0.2f
        private set
    private val _customHorizontalDistRatio = MutableStateFlow(customHorizontalDistRatio)
    val customHorizontalDistRatioFlow: StateFlow<Float> = _customHorizontalDistRatio.asStateFlow()

    var preprocessingMode = ImagePreprocessingMode.COMIC
        private set
    private val _preprocessingMode = MutableStateFlow(preprocessingMode)
    val preprocessingModeFlow: StateFlow<ImagePreprocessingMode> = _preprocessingMode.asStateFlow()

    var outputFormat = BatchImageOutputFormat.IMAGE
        private set
    private val _outputFormat = MutableStateFlow(outputFormat)
    val outputFormatFlow: StateFlow<BatchImageOutputFormat> = _outputFormat.asStateFlow()

    // Resolution scale; values between 0 and 5 are snapped to 0.1 steps within 0.1..3.0
    var resolutionScale = 2048.0f
        private set
    /**
     * The 2048 default lies outside the 0 to 5 snapping range, so both loading and
     * setResolutionScale keep it unchanged.
     */
    private val _resolutionScale = MutableStateFlow(resolutionScale)
    val resolutionScaleFlow: StateFlow<Float> = _resolutionScale.asStateFlow()

    // Flag to enable only compression and conversion without translation
    private var compressConvertOnly = false
    /**
     * The property is private and read through isCompressConvertOnly, while the flow is public.
     */
    private val _compressConvertOnly = MutableStateFlow(compressConvertOnly)
    val compressConvertOnlyFlow: StateFlow<Boolean> = _compressConvertOnly.asStateFlow()

    // Translator service selection
    var translatorService =
        "cosmo_ai"
        private set
    private val _translatorService = MutableStateFlow(translatorService)
    val translatorServiceFlow: StateFlow<String> = _translatorService.asStateFlow()

    private var translatorModel = ""
    private val _translatorModel = MutableStateFlow(translatorModel)
    val translatorModelFlow: StateFlow<String> = _translatorModel.asStateFlow()

    // Overlay Rendering Settings (Unified)
    var renderingMode: OverlayRenderingMode = OverlayRenderingMode.EXPAND
        private set
    private val _renderingMode = MutableStateFlow(renderingMode)
    val renderingModeFlow: StateFlow<OverlayRenderingMode> = _renderingMode.asStateFlow()

    var expansionFactor = 0.01f
        private set
    private val _expansionFactor = MutableStateFlow(expansionFactor)
    val expansionFactorFlow: StateFlow<Float> = _expansionFactor.asStateFlow()

    // Extension of IMAGE output files; no setting changes it.
    enum class ExtFormat { ORIGINAL, JPEG, WEBP }
    val extFormat = ExtFormat.ORIGINAL

    /**
     * Starts empty rather than from a default property. The list order follows the stored set's
     * iteration order, not the order in which languages were added.
     */
    private val _customLanguages = MutableStateFlow<List<String>>(emptyList())
    val customLanguagesFlow: StateFlow<List<String>> = _customLanguages.asStateFlow()

    /**
     * Reads the stored set on every call instead of the flow, so the file in appPreferences is the
     * source of truth. Copying into a mutable set lets add run without touching the instance
     * SharedPreferences returned. A duplicate makes add return false, so it neither emits nor
     * writes. apply writes asynchronously.
     */
    fun addCustomLanguage(language: String) {
        val currentSet = appPreferences.getStringSet(PREF_CUSTOM_LANGUAGES, setOf())?.toMutableSet() ?: mutableSetOf()
        if (currentSet.add(language)) {
            _customLanguages.value = currentSet.toList() // создаем новый список для обновления Flow
            appPreferences.edit().putStringSet(PREF_CUSTOM_LANGUAGES, currentSet).apply()
        }
    }

    /**
     * Mirror of addCustomLanguage: a language not in the stored set makes remove return false and
     * nothing changes. Otherwise the flow gets a fresh list and the smaller set is written back.
     */
    fun removeCustomLanguage(language: String) {
        val currentSet = appPreferences.getStringSet(PREF_CUSTOM_LANGUAGES, setOf())?.toMutableSet() ?: mutableSetOf()
        if (currentSet.remove(language)) {
            _customLanguages.value = currentSet.toList()
            appPreferences.edit().putStringSet(PREF_CUSTOM_LANGUAGES, currentSet).apply()
        }
    }

    // SharedPreferences for persistent storage
    private val preferences: SharedPreferences =
        application.getSharedPreferences("batch_image_translator_preferences", Context.MODE_PRIVATE)

    /**
     * Both preference fields must stay above the init block, because Kotlin runs property
     * initializers and init blocks in declaration order, and loadSavedPreferences reads these
     * fields. This file holds only the custom language set here.
     */
    private val appPreferences: SharedPreferences = application.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    init {
        // Load saved preferences on initialization
        loadSavedPreferences()
    }

    /**
     * These return the plain properties, so they reflect the latest setter or load without
     * collecting a flow.
     */
    fun getCurrentSourceLanguage(): String = sourceLanguage
    fun getCurrentTargetLanguage(): String = targetLanguage
    fun isCompressConvertOnly(): Boolean = compressConvertOnly
    /**
     * Returns true whatever preprocessingMode holds.
     */
    fun isPreprocessingEnabled(): Boolean = true

    /**
     * Public, so it can be called again to reload. Each step overwrites a property and its flow,
     * and a StateFlow emits only when the new value differs from its current one. Values it
     * adjusts, such as the snapped scale or the translator fallback, stay in memory and are not
     * written back here.
     */
    fun loadSavedPreferences() {
        // The let assigns only when getString yields a non-null value; with a stored code or the
        // "en" default it updates both the property and the flow.
        preferences.getString(
            PREF_SOURCE_LANGUAGE,
            "en"
        )?.let { sourceLanguage = it; _sourceLanguage.value = it; Log.d(
            tag,
            "Loaded saved source language: $sourceLanguage"
        ) }
        preferences.getString(
            PREF_TARGET_LANGUAGE,
            "ja"
        )?.let { targetLanguage = it; _targetLanguage.value = it; Log.d(
            tag,
            "Loaded saved target language: $targetLanguage"
        ) }

        // Taken as stored: the 0.05 to 1.0 clamp in setCompressionLevel is not applied on load.
        compressionLevel = preferences.getFloat(PREF_COMPRESSION_LEVEL, 1.0f)
        _compressionLevel.value = compressionLevel
        Log.d(tag, "Loaded saved compression level: $compressionLevel")

    // Ordinal storage ties saved data to the enum's declaration order. getOrElse maps any index
    // outside the current entries, whether negative or too large, back to COMIC_HORIZONTAL_TEXT.
    val savedModeIndex = preferences.getInt(PREF_LAYOUT_MODE, TextLayoutMode.COMIC_HORIZONTAL_TEXT.ordinal)
    val loadedMode = TextLayoutMode.entries.getOrElse(savedModeIndex) { TextLayoutMode.COMIC_HORIZONTAL_TEXT }
    textLayoutMode = loadedMode
    _textLayoutMode.value = textLayoutMode
    Log.d(tag, "Loaded saved layout mode: $textLayoutMode")

    val savedPreprocessingModeIndex = preferences.getInt(PREF_PREPROCESSING_MODE, ImagePreprocessingMode.COMIC.ordinal)
    // Same ordinal rule: an out-of-range index falls back to COMIC.
    preprocessingMode = ImagePreprocessingMode.entries.getOrElse(savedPreprocessingModeIndex) { ImagePreprocessingMode.COMIC }
    _preprocessingMode.value = preprocessingMode
    Log.d(tag, "Loaded saved preprocessing mode: $preprocessingMode")

    // Загрузка формата вывода
    val savedOutputFormatIndex =
        preferences.getInt(PREF_OUTPUT_FORMAT, BatchImageOutputFormat.IMAGE.ordinal)
    // Same ordinal rule: an out-of-range index falls back to IMAGE.
    outputFormat = BatchImageOutputFormat.entries.getOrElse(savedOutputFormatIndex) { BatchImageOutputFormat.IMAGE }
    _outputFormat.value = outputFormat
    Log.d(tag, "Loaded saved output format: $outputFormat")

    // Загрузка масштаба разрешения
    val loadedResolutionScale = preferences.getFloat(
        PREF_RESOLUTION_SCALE,
        2048.0f
    )
    // Если загруженное значение в пределах от 0 до 5,
    // нормализуем его к шагу 0.1 от минимума 0.1.
    resolutionScale = if (loadedResolutionScale < 5f && loadedResolutionScale > 0f) {
        // Worked trace: a stored 1.23 gives 1.13 / 0.1 = 11.3, rounded to 11, so 0.1 + 1.1 = 1.2.
        // A stored 4.0 gives 39 steps, so 4.0, then clamped to 3.0. A stored 0.01 gives -0.9,
        // rounded to -1, so 0.0, then clamped up to 0.1.
        val steps = Math.round((loadedResolutionScale - 0.1f) / 0.1f)
        (0.1f + (steps * 0.1f)).coerceIn(0.1f, 3.0f)
    } else {
        // Zero, negatives and anything of 5 or more, including the 2048 default, pass through
        // unsnapped.
        loadedResolutionScale
    }
    _resolutionScale.value = resolutionScale
    Log.d(tag, "Loaded saved resolution scale: $loadedResolutionScale, current: $resolutionScale")
        // Read after the scale and before the translator, and independent of both.
        val loadedCompressOnly = preferences.getBoolean(PREF_COMPRESS_CONVERT_ONLY, false)
        compressConvertOnly = loadedCompressOnly
        _compressConvertOnly.value = compressConvertOnly
        Log.d(tag, "Loaded saved compress/convert only setting: $loadedCompressOnly")

        // Загрузка выбранного переводчика.
        // Если выбранный сервис требует ключ, но ключ отсутствует — откатываемся на cosmo_ai.
        val serviceFactory = TranslationServiceFactory(applicationContext)
        // The elvis also covers a null from getString.
        translatorService = preferences.getString(PREF_TRANSLATOR_SERVICE, "cosmo_ai") ?: "cosmo_ai"
        // The fallback changes only the property and the flow. Storage keeps the old service name
        // until some setter calls savePreferences, so every load repeats this check until then.
        if (serviceFactory.requiresApiKey(translatorService) && serviceFactory.getApiKey(translatorService).isEmpty()) {
            translatorService = "cosmo_ai"
        }
        _translatorService.value = translatorService
        Log.d(tag, "Loaded saved translator service: $translatorService")

        // Загрузка параметра пользовательского вертикального зазора
        customVerticalGapRatio = preferences.getFloat(PREF_CUSTOM_VERTICAL_GAP, 0.25f)
        // Like compression, both custom ratios are used as stored, without the 0.05 to 1.0 clamp
        // their setters apply.
        _customVerticalGapRatio.value = customVerticalGapRatio
        Log.d(tag, "Loaded saved custom vertical gap ratio: $customVerticalGapRatio")

        // Загрузка параметра пользовательского горизонтального расстояния
        customHorizontalDistRatio = preferences.getFloat(PREF_CUSTOM_HORIZONTAL_DIST, 0.2f)
        _customHorizontalDistRatio.value = customHorizontalDistRatio
        Log.d(tag, "Loaded saved custom horizontal distance ratio: $customHorizontalDistRatio")

        // Загрузка унифицированных настроек рендеринга (с совместимостью)
        val defaultMode = if (preferences.contains(PREF_STRICT_WORD_WRAP)) {
            // The legacy flag matters only while PREF_RENDERING_MODE has never been written: a
            // stored true becomes EXPAND and false becomes STRICT. The getBoolean default is never
            // used, because contains was checked first.
            if (preferences.getBoolean(PREF_STRICT_WORD_WRAP, true)) OverlayRenderingMode.EXPAND else OverlayRenderingMode.STRICT
        } else {
            OverlayRenderingMode.EXPAND
        }
        
        // Any setter call writes PREF_RENDERING_MODE through savePreferences, so from then on the
        // legacy default is ignored.
        val modeIndex = preferences.getInt(PREF_RENDERING_MODE, defaultMode.ordinal)
        renderingMode = OverlayRenderingMode.fromOrdinal(modeIndex)
        _renderingMode.value = renderingMode
        Log.d(tag, "Loaded saved rendering mode: $renderingMode")

        // Used as stored, without the 0 to 0.2 clamp of setExpansionFactor.
        expansionFactor = preferences.getFloat(PREF_EXPANSION_FACTOR, 0.01f)
        _expansionFactor.value = expansionFactor
        Log.d(tag, "Loaded saved expansion factor: $expansionFactor")
        // Read from the app-wide file, not the batch file. savePreferences never writes this set;
        // only addCustomLanguage and removeCustomLanguage do.
        val customLanguagesSet = appPreferences.getStringSet(PREF_CUSTOM_LANGUAGES, setOf()) ?: emptySet()
        _customLanguages.value = customLanguagesSet.toList()
    }

    /**
     * Rewrites every setting on each call, not only the one that changed, so callers must update
     * the property first. It also persists any translator fallback or snapped scale left in memory
     * by loading. Custom languages and the legacy word-wrap flag are not written here.
     */
    private fun savePreferences() {
        // The core-ktx edit block uses apply by default, so the disk write may finish after the
        // setter has returned.
        preferences.edit {
            putString(PREF_SOURCE_LANGUAGE, sourceLanguage)
            putString(PREF_TARGET_LANGUAGE, targetLanguage)
            putFloat(PREF_COMPRESSION_LEVEL, compressionLevel)
            putInt(PREF_LAYOUT_MODE, textLayoutMode.ordinal)
            putInt(PREF_PREPROCESSING_MODE, preprocessingMode.ordinal)
            putInt(PREF_OUTPUT_FORMAT, outputFormat.ordinal)
            putFloat(PREF_RESOLUTION_SCALE, resolutionScale)
            putBoolean(PREF_COMPRESS_CONVERT_ONLY, compressConvertOnly)
            putString(PREF_TRANSLATOR_SERVICE, translatorService)
            putFloat(PREF_CUSTOM_VERTICAL_GAP, customVerticalGapRatio)
            putFloat(PREF_CUSTOM_HORIZONTAL_DIST, customHorizontalDistRatio)
            putInt(PREF_RENDERING_MODE, renderingMode.ordinal)
            putFloat(PREF_EXPANSION_FACTOR, expansionFactor)
        }
        Log.d(
            tag,
            "Saved preferences - Source: $sourceLanguage, Target: $targetLanguage, " +
                    "Compression: $compressionLevel, Layout: $textLayoutMode, " +
                    "Preprocessing Mode: $preprocessingMode, " +
                    "Output Format: $outputFormat, Resolution Scale: $resolutionScale, Compress/Convert Only: $compressConvertOnly, " +
                    "Translator Service: $translatorService, Custom VGap: $customVerticalGapRatio, Custom HDist: $customHorizontalDistRatio, " +
                    "RenderingMode: $renderingMode, ExpansionFactor: $expansionFactor"
        )
    }

    /**
     * Only the exact English names in the table are mapped, and matching is case-sensitive.
     * "German" becomes "de", while "de", "german" or an empty string are stored unchanged. The
     * same table is repeated in setTargetLanguage, so a new language has to be added in both
     * places.
     */
    fun setSourceLanguage(language: String) {
        // Language names are mapped to their codes; anything else is kept as is
        val code = when (language) {
            "Hebrew" -> "he"
            "Croatian" -> "hr"
            "Catalan" -> "ca"
            "Korean" -> "ko"
            "Polish" -> "pl"
            "Estonian" -> "et"
            "Chinese" -> "zh"
            "Slovak" -> "sk"
            "Maltese" -> "mt"
            "Telugu" -> "te"
            "Marathi" -> "mr"
            "Vietnamese" -> "vi"
            "Norwegian" -> "no"
            "Galician" -> "gl"
            "Hungarian" -> "hu"
            "Indonesian" -> "id"
            "Slovenian" -> "sl"
            "Portuguese" -> "pt"
            "Lithuanian" -> "lt"
            "Gujarati" -> "gu"
            "Bulgarian" -> "bg"
            "Russian" -> "ru"
            "Japanese" -> "ja"
            "Ukrainian" -> "uk"
            "Italian" -> "it"
            "Spanish" -> "es"
            "Romanian" -> "ro"
            "Swahili" -> "sw"
            "Swedish" -> "sv"
            "Thai" -> "th"
            "Urdu" -> "ur"
            "English" -> "en"
            "Czech" -> "cs"
            "Dutch" -> "nl"
            "Greek" -> "el"
            "Hindi" -> "hi"
            "Irish" -> "ga"
            "Malay" -> "ms"
            "Tamil" -> "ta"
            "Welsh" -> "cy"
            "Tagalog" -> "tl"
            "Icelandic" -> "is"
            "Belarusian" -> "be"
            "Turkish" -> "tr"
            "Kannada" -> "kn"
            "Finnish" -> "fi"
            "Persian" -> "fa"
            "Afrikaans" -> "af"
            "Bengali" -> "bn"
            "Albanian" -> "sq"
            "Latvian" -> "lv"
            "Macedonian" -> "mk"
            "Georgian" -> "ka"
            "Arabic" -> "ar"
            "Esperanto" -> "eo"
            "Danish" -> "da"
            "French" -> "fr"
            "German" -> "de"
            else -> language
        }
        // The property is assigned before savePreferences runs, because saving reads the
        // properties and not the flows.
        sourceLanguage = code
        _sourceLanguage.value = code
        savePreferences()
    }

    /**
     * Same table and pass-through rule as setSourceLanguage: "Korean" becomes "ko", and "ko" stays
     * "ko".
     */
    fun setTargetLanguage(language: String) {
        // Language names are mapped to their codes; anything else is kept as is
        val code = when (language) {
            "Hebrew" -> "he"
            "Croatian" -> "hr"
            "Catalan" -> "ca"
            "Korean" -> "ko"
            "Polish" -> "pl"
            "Estonian" -> "et"
            "Chinese" -> "zh"
            "Slovak" -> "sk"
            "Maltese" -> "mt"
            "Telugu" -> "te"
            "Marathi" -> "mr"
            "Vietnamese" -> "vi"
            "Norwegian" -> "no"
            "Galician" -> "gl"
            "Hungarian" -> "hu"
            "Indonesian" -> "id"
            "Slovenian" -> "sl"
            "Portuguese" -> "pt"
            "Lithuanian" -> "lt"
            "Gujarati" -> "gu"
            "Bulgarian" -> "bg"
            "Russian" -> "ru"
            "Japanese" -> "ja"
            "Ukrainian" -> "uk"
            "Italian" -> "it"
            "Spanish" -> "es"
            "Romanian" -> "ro"
            "Swahili" -> "sw"
            "Swedish" -> "sv"
            "Thai" -> "th"
            "Urdu" -> "ur"
            "English" -> "en"
            "Czech" -> "cs"
            "Dutch" -> "nl"
            "Greek" -> "el"
            "Hindi" -> "hi"
            "Irish" -> "ga"
            "Malay" -> "ms"
            "Tamil" -> "ta"
            "Welsh" -> "cy"
            "Tagalog" -> "tl"
            "Icelandic" -> "is"
            "Belarusian" -> "be"
            "Turkish" -> "tr"
            "Kannada" -> "kn"
            "Finnish" -> "fi"
            "Persian" -> "fa"
            "Afrikaans" -> "af"
            "Bengali" -> "bn"
            "Albanian" -> "sq"
            "Latvian" -> "lv"
            "Macedonian" -> "mk"
            "Georgian" -> "ka"
            "Arabic" -> "ar"
            "Esperanto" -> "eo"
            "Danish" -> "da"
            "French" -> "fr"
            "German" -> "de"
            else -> language
        }
        targetLanguage = code
        _targetLanguage.value = code
        savePreferences()
    }

    fun setCompressionLevel(level: Float) {
        // Clamp examples: 0 becomes 0.05 and 1.5 becomes 1.0.
        compressionLevel = level.coerceIn(0.05f, 1.0f)
        _compressionLevel.value = compressionLevel
        savePreferences()
        Log.d(tag, "Compression level set to: $compressionLevel")
    }

    /**
     * Any enum value is accepted and later stored by its ordinal.
     */
    fun setTextLayoutMode(mode: TextLayoutMode) {
        textLayoutMode = mode
        _textLayoutMode.value = mode
        savePreferences()
        Log.d(tag, "Layout mode set to: $textLayoutMode")
    }

    fun setPreprocessingMode(mode: ImagePreprocessingMode) {
        preprocessingMode = mode
        _preprocessingMode.value = mode
        savePreferences()
        Log.d(tag, "Image preprocessing mode set to: $preprocessingMode")
    }

    /**
     * Stored by ordinal, and a load maps an unknown ordinal back to IMAGE.
     */
    fun setOutputFormat(format: BatchImageOutputFormat) {
        outputFormat = format
        _outputFormat.value = format
        savePreferences()
        Log.d(tag, "Output format set to: $format")
    }

    /**
     * Stores the name as given. Unlike loadSavedPreferences, it does not check whether the service
     * needs an API key that is missing, so the fallback to cosmo_ai happens only on the next load.
     */
    fun setTranslatorService(serviceType: String) {
        translatorService = serviceType
        _translatorService.value = serviceType
        savePreferences()
        Log.d(tag, "Translator service set to: $translatorService")
    }

    /**
     * Same snapping as the load path: 2.96 gives 28.6 steps, rounded to 29, so 3.0. 0.14 gives
     * 0.4, rounded to 0, so 0.1.
     */
    fun setResolutionScale(scale: Float) {
        // Если полученное значение в пределах от 0 до 5,
        // нормализуем его к шагу 0.1 от минимума 0.1.
        val normalizedScale = if (scale < 5f && scale > 0f) {
            val steps = Math.round((scale - 0.1f) / 0.1f)
            (0.1f + (steps * 0.1f)).coerceIn(0.1f, 3.0f)
        } else {
            // A value of 5 or more, such as 1024, is kept exactly, and so are 0 and negatives.
            scale
        }
        resolutionScale = normalizedScale
        _resolutionScale.value = normalizedScale
        savePreferences()
        Log.d(tag, "Resolution scale set to: $normalizedScale")
    }

    /**
     * The new flag is persisted together with all other settings on every call.
     */
    fun setCompressConvertOnly(enable: Boolean) {
        compressConvertOnly = enable
        _compressConvertOnly.value = compressConvertOnly
        savePreferences()
        Log.d(tag, "Compress/Convert Only ${if (enable) "enabled" else "disabled"}")
    }

    fun setCustomVerticalGapRatio(ratio: Float) {
        // Examples: 0.01 becomes 0.05 and 2.0 becomes 1.0. The horizontal setter below uses the
        // same range.
        val coercedRatio = ratio.coerceIn(0.05f, 1.0f)
        customVerticalGapRatio = coercedRatio
        _customVerticalGapRatio.value = coercedRatio
        savePreferences()
        Log.d(tag, "Custom vertical gap ratio set to: $coercedRatio")
    }

    fun setCustomHorizontalDistRatio(ratio: Float) {
        val coercedRatio = ratio.coerceIn(0.05f, 1.0f)
        customHorizontalDistRatio = coercedRatio
        _customHorizontalDistRatio.value = coercedRatio
        savePreferences()
        Log.d(tag, "Custom horizontal distance ratio set to: $coercedRatio")
    }

    /**
     * Stored by ordinal, so this ordinal also overrides the legacy word-wrap default on every
     * later load.
     */
    fun setRenderingMode(mode: OverlayRenderingMode) {
        renderingMode = mode
        _renderingMode.value = mode
        savePreferences()
        Log.d(tag, "Rendering Mode set to: $mode")
    }

    fun setExpansionFactor(factor: Float) {
        // Examples: 0.5 becomes 0.2 and -0.1 becomes 0.
        val clamped = factor.coerceIn(0f, 0.2f)
        expansionFactor = clamped
        _expansionFactor.value = clamped
        savePreferences()
        Log.d(tag, "Expansion factor set to: $clamped")
    }

    /**
     * Keys for both files: PREF_CUSTOM_LANGUAGES is read from app_settings, and every other key
     * from the batch file. Renaming a key orphans the values saved under the old name.
     */
    companion object {
        private const val PREF_SOURCE_LANGUAGE = "batch_image_source_language"
        private const val PREF_TARGET_LANGUAGE = "batch_image_target_language"
        private const val PREF_COMPRESSION_LEVEL = "batch_image_compression_level"
        private const val PREF_LAYOUT_MODE = "batch_image_layout_mode"
        private const val PREF_PREPROCESSING_MODE = "batch_image_preprocessing_mode"
        private const val PREF_OUTPUT_FORMAT = "batch_image_output_format"
        private const val PREF_RESOLUTION_SCALE = "batch_image_resolution_scale"
        private const val PREF_COMPRESS_CONVERT_ONLY = "batch_image_compress_convert_only"
        private const val PREF_TRANSLATOR_SERVICE = "batch_image_translator_service"
        private const val PREF_CUSTOM_VERTICAL_GAP = "batch_image_custom_vertical_gap"
        private const val PREF_CUSTOM_HORIZONTAL_DIST = "batch_image_custom_horizontal_dist"
        private const val PREF_RENDERING_MODE = "batch_image_rendering_mode"
        private const val PREF_EXPANSION_FACTOR = "batch_image_expansion_factor"
        /**
         * Only read, as the default for the rendering mode; nothing here writes or removes it.
         */
        private const val PREF_STRICT_WORD_WRAP = "batch_image_strict_word_wrap"
        private const val PREF_CUSTOM_LANGUAGES = "custom_languages"
    }
}

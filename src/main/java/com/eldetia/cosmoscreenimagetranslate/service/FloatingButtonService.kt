package com.eldetia.cosmoscreenimagetranslate.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.eldetia.cosmoscreenimagetranslate.MainActivity
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationService
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory
import com.eldetia.cosmoscreenimagetranslate.ui.batch.ImagePreprocessingMode
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FloatingButtonService : LifecycleService() {

    private lateinit var sharedPreferences: SharedPreferences

    // Screen capture
    internal var mediaProjectionHelper: MediaProjectionHelper? = null
    
    // Screen orientation tracking
    private var currentOrientation = Configuration.ORIENTATION_UNDEFINED

    // UI Components
    internal lateinit var uiManager: FloatingButtonUIManager
    private lateinit var settingsManager: FloatingButtonSettingsManager
    private var imageViewer: PreprocessedImageViewer? = null
    internal lateinit var quickTranslationManager: QuickTranslationManager
    private lateinit var autoTranslationManager: AutoTranslationManager

    // Preprocessing settings
    private var preprocessingMode = ImagePreprocessingMode.COMIC
    private var textAreaThreshold: Int = 2500
    private var applyDenoise: Boolean = false
    private var showProgressiveUpdates = true
    private var backgroundColorValue = 255
    private var batchSize = 5
    private var resolutionScale = 2048f
    private var renderingMode: OverlayRenderingMode = OverlayRenderingMode.SHRINK
    private var expansionFactor: Float = 0.1f
    
    // Layout mode settings
    private var textLayoutMode: TextLayoutMode = TextLayoutMode.COMIC_HORIZONTAL_TEXT
    private var customVerticalGapRatio: Float = 0.25f   // 垂直ギャップ閾値（デフォルト25%）
    private var customHorizontalDistRatio: Float = 0.20f // 水平距離閾値（デフォルト20%）

    // Translation support (uses TranslationServiceFactory for provider selection)
    private lateinit var screenTextRecognizer: ScreenTextRecognizer
    private var translationService: TranslationService? = null
    private var sourceLanguage: String = "ja"
    private var targetLanguage: String = "en"

    // Screen translation mode
    private var translationMode: ScreenTranslationMode = ScreenTranslationMode.Default

    // Captured screen bitmap
    internal var originalScreenBitmap: Bitmap? = null


    // OpenCV preprocessing, implemented in native-lib
    private external fun applyOpenCVPreprocessing(
        bitmapIn: Bitmap,
        bitmapOut: Bitmap,
        extractTextOnly: Boolean,
        textAreaThreshold: Int,
        applyDenoise: Boolean,
        backgroundColorValue: Int
    )

    /** Broadcast receiver for settings changes from MainActivity */
    private val settingsChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any of the three actions rebuilds the provider from the saved selection.
            when (intent?.action) {
                "com.eldetia.cosmoscreenimagetranslate.ACTION_DEEPSEEK_KEY_CHANGED",
                "com.eldetia.cosmoscreenimagetranslate.ACTION_OPENROUTER_MODEL_CHANGED",
                "com.eldetia.cosmoscreenimagetranslate.ACTION_GROQ_KEY_CHANGED" -> {
                    // Recreate translation service with new settings
                    recreateTranslationService()
                }
            }
        }
    }

    /** Recreate the translation service for the current provider */
    private fun recreateTranslationService() {
        lifecycleScope.launch {
            try {
                // The old service is closed before its replacement exists. If creation or
                // preparation throws, the error is only logged.
                translationService?.close()
                
                val factory = TranslationServiceFactory(applicationContext)
                val serviceType = factory.getCurrentServiceType()
                translationService = factory.createTranslationService(serviceType)
                // The service is prepared for the current language pair before the confirmation
                // toast is shown.
                translationService?.ensureReady(sourceLanguage, targetLanguage, null)

                Toast.makeText(
                    this@FloatingButtonService,
                    getString(R.string.translation_service_recreated),
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                Log.e(TAG, "Error recreating translation service: ${e.message}")
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        isRunning = true

        // The channel must exist before onStartCommand posts the foreground notification.
        createNotificationChannel()

        // Initialize orientation
        currentOrientation = resources.configuration.orientation

        // Initialize shared preferences
        sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // Load settings
        loadPreprocessingSettings()
        
        // Initialize text recognizer
        screenTextRecognizer = ScreenTextRecognizer(this)
        // テキスト整列モードを設定
        screenTextRecognizer.setTextLayoutMode(textLayoutMode)
        // Settings are loaded before this, so the recognizer starts with the stored layout mode.
        // The source language is still the field default until a start command supplies one.
        screenTextRecognizer.setSourceLanguage(sourceLanguage)

        // Initialize settings manager
        settingsManager = FloatingButtonSettingsManager(
            this,
            { mode, threshold, showProgress, bgColor, batch, scale, renderMode, expFactor ->
                preprocessingMode = mode
                textAreaThreshold = threshold
                showProgressiveUpdates = showProgress
                backgroundColorValue = bgColor
                batchSize = batch
                resolutionScale = scale
                renderingMode = renderMode
                expansionFactor = expFactor
                // Saving here also broadcasts ACTION_SETTINGS_CHANGED.
                savePreprocessingSettings()
            },
            {
                imageViewer?.showPreprocessedImage()
            },
            { newMode ->
                translationMode = newMode
                uiManager.updateFloatingButtonIcon(newMode)
                savePreprocessingSettings()
            },
            { intervalSeconds ->
                if (::autoTranslationManager.isInitialized) {
                    // The settings dialog gives seconds and the manager takes milliseconds: 5
                    // becomes 5000.
                    autoTranslationManager.setCaptureInterval(intervalSeconds * 1000)
                    savePreprocessingSettings()
                    // Restart a running auto translation so the new interval takes effect
                    if (autoTranslationManager.isActive() && translationMode == ScreenTranslationMode.AUTO_TRANSLATE) {
                        // Stopping and starting applies the new interval to a running loop. This
                        // restart happens only in AUTO_TRANSLATE mode.
                        autoTranslationManager.stopAutoTranslation()
                        autoTranslationManager.startAutoTranslation()
                    }
                }
            }
        )

        // Initialize image viewer
        imageViewer = PreprocessedImageViewer(
            this,
            { mediaProjectionHelper?.captureScreen() },
            { bitmap -> applyPreprocessing(bitmap) },
            lifecycleScope,
            {
                // Before the manager exists the dialog shows 5 seconds, the same as the stored
                // default.
                val captureIntervalSeconds = if (::autoTranslationManager.isInitialized) {
                    autoTranslationManager.getCaptureIntervalSeconds()
                } else {
                    5
                }
                settingsManager.showSettings(
                    preprocessingMode,
                    textAreaThreshold,
                    showProgressiveUpdates,
                    backgroundColorValue,
                    batchSize,
                    resolutionScale,
                    renderingMode,
                    expansionFactor,
                    translationMode,
                    captureIntervalSeconds
                )
            }
        )

        // Initialize UI Manager
        uiManager = FloatingButtonUIManager(
            this,
            { originalScreenBitmap },
            {
                // Capture the screen and hand it to the quick translation flow
                lifecycleScope.launch {
                    try {
                        delay(100)
                        val bitmap = mediaProjectionHelper?.captureScreen()
                        if (bitmap != null) {
                            // Keeps an independent mutable copy for the UI getter, because
                            // applyPreprocessing, which the quick flow is given, can recycle its
                            // input. A null config falls back to ARGB_8888.
                            originalScreenBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
                            quickTranslationManager.processScreenCapture(bitmap)
                        } else {
                            Log.e(TAG, "Failed to capture screen - bitmap is null")
                            Toast.makeText(
                                this@FloatingButtonService,
                                getString(R.string.failed_to_capture_screen),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "Error capturing screen: ${e.message}", e)
                        // Makes the floating button visible again when capture throws.
                        uiManager.setButtonVisibility(true)
                    }
                }
            },
            sourceLanguage = sourceLanguage,
            initialTranslationMode = translationMode,
            onQuickModeSelected = {
                val quickMode = ScreenTranslationMode.QUICK_TRANSLATE
                if (translationMode != quickMode) {
                    translationMode = quickMode
                    uiManager.updateFloatingButtonIcon(quickMode)
                    savePreprocessingSettings()
                    if (::autoTranslationManager.isInitialized && autoTranslationManager.isActive()) {
                        // Leaving auto mode stops any running capture loop.
                        autoTranslationManager.stopAutoTranslation()
                    }
                }
            },
            onAutoModeSelected = {
                if (UserTierManager.getInstance(this).getAutoModeAccess().hasAccess) {
                    // The mode change is gated by tier access. Without access the premium screen
                    // opens and the mode stays as it was.
                    val autoMode = ScreenTranslationMode.AUTO_TRANSLATE
                    if (translationMode != autoMode) {
                        translationMode = autoMode
                        uiManager.updateFloatingButtonIcon(autoMode)
                        savePreprocessingSettings()
                        if (::autoTranslationManager.isInitialized && autoTranslationManager.isActive()) {
                            // Entering auto mode also stops a running loop, so capturing starts
                            // only through the toggle.
                            autoTranslationManager.stopAutoTranslation()
                        }
                    }
                } else {
                    openPremiumForFeature(UserTierManager.FeatureType.AUTO_MODE)
                }
            },
            onSettingsSelected = {
                val captureIntervalSeconds = if (::autoTranslationManager.isInitialized) {
                    autoTranslationManager.getCaptureIntervalSeconds()
                } else {
                    5
                }
                settingsManager.showSettings(
                    preprocessingMode,
                    textAreaThreshold,
                    showProgressiveUpdates,
                    backgroundColorValue,
                    batchSize,
                    resolutionScale,
                    renderingMode,
                    expansionFactor,
                    translationMode,
                    captureIntervalSeconds
                )
            },
            onStopSelected = {
                stopSelf()
            },
            onAutoTranslationToggle = { enabled ->
                if (enabled) {
                    // Access is checked again at toggle time, and a loop that is already running
                    // is not started twice.
                    if (UserTierManager.getInstance(this).getAutoModeAccess().hasAccess) {
                        if (!autoTranslationManager.isActive()) {
                            autoTranslationManager.startAutoTranslation()
                        }
                    } else {
                        openPremiumForFeature(UserTierManager.FeatureType.AUTO_MODE)
                    }
                } else {
                    if (autoTranslationManager.isActive()) {
                        autoTranslationManager.stopAutoTranslation()
                    }
                }
            }
        )
        // quickTranslationManager is assigned below; the capture callback reads it only when
        // invoked.
        uiManager.setupFloatingButton()

        // Initialize QuickTranslationManager
        quickTranslationManager = QuickTranslationManager(
            this,
            lifecycleScope,
            screenTextRecognizer,
            uiManager,
            { translationService },
            { sourceLanguage },
            { targetLanguage },
            { showProgressiveUpdates },
            { batchSize },
            { bitmap -> getActualScaleFactor(bitmap) },
            { bitmap -> applyPreprocessing(bitmap) },
            { renderingMode },
            { expansionFactor }
        )
        
        // Initialize Auto translation manager
        autoTranslationManager = AutoTranslationManager(
            this,
            lifecycleScope,
            { mediaProjectionHelper?.captureScreen() },
            { uiManager.removeAutoTranslationOverlay() },
            { isActive -> uiManager.updateAutoTranslationIcon(isActive) },
            screenTextRecognizer,
            uiManager,
            { translationService },
            { sourceLanguage },
            { targetLanguage },
            { bitmap -> getActualScaleFactor(bitmap) },
            { bitmap -> applyPreprocessing(bitmap) },
            { renderingMode },
            { expansionFactor }
        )
        
        // Set initial interval from settings
        autoTranslationManager.setCaptureInterval(
            sharedPreferences.getInt(KEY_AUTO_CAPTURE_INTERVAL, 5).coerceIn(3, 20) * 1000
        )
        
        // Register settings change receiver
        val filter = IntentFilter().apply {
            addAction("com.eldetia.cosmoscreenimagetranslate.ACTION_OPENROUTER_MODEL_CHANGED")
            addAction("com.eldetia.cosmoscreenimagetranslate.ACTION_DEEPSEEK_KEY_CHANGED")
            addAction("com.eldetia.cosmoscreenimagetranslate.ACTION_GROQ_KEY_CHANGED")
        }
        // Not exported, so other apps cannot deliver these actions to the receiver.
        ContextCompat.registerReceiver(this, settingsChangeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only a real orientation change acts here; other configuration changes pass through.
        if (currentOrientation != newConfig.orientation) {
            currentOrientation = newConfig.orientation

            // The projection helper is updated before the UI and auto capture react.
            mediaProjectionHelper?.onOrientationChanged()

            if (::uiManager.isInitialized) {
                uiManager.onOrientationChanged(newConfig.orientation)
            }

            // Re-capture after the rotation has settled while auto translation is running
            if (::autoTranslationManager.isInitialized && autoTranslationManager.isActive()) {
                lifecycleScope.launch {
                    delay(500)
                    autoTranslationManager.triggerImmediateCapture()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false

        // Save settings before stopping service
        savePreprocessingSettings(false)

        // Notify MainActivity that service is stopped
        val intent = Intent(ACTION_SERVICE_STOPPED)
        intent.`package` = packageName
        // Limited to this package, like ACTION_SETTINGS_CHANGED.
        sendBroadcast(intent)

        // Unregister settings change receiver
        unregisterReceiver(settingsChangeReceiver)

        // Release Auto translation manager resources
        if (::autoTranslationManager.isInitialized) {
            // Auto translation is released before the UI, projection and recognizer it uses.
            autoTranslationManager.cleanup()
        }

        uiManager.cleanup()

        // Hide settings if shown
        settingsManager.hideSettings()

        // Clean up image viewer if shown
        imageViewer?.hideViewer()

        // Release MediaProjection
        mediaProjectionHelper?.release()

        // Release other resources
        screenTextRecognizer.cleanup()

        // Stop foreground service
        stopForeground(Service.STOP_FOREGROUND_REMOVE)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Without an intent there is no projection data or settings to apply, so the service
        // stops.
        if (intent == null) {
            stopSelf()
            return START_NOT_STICKY
        }

        // Start foreground service first before any MediaProjection operations
        try {
            // This must come before MediaProjection setup. From Android Q on, the foreground type
            // has to include media projection for screen capture to be allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ServiceCompat.startForeground(
                    this,
                    NOTIFICATION_ID,
                    createNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION // Need MEDIA_PROJECTION type to capture screen
                )
            } else {
                startForeground(NOTIFICATION_ID, createNotification())
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error starting foreground service: ${e.message}", e)
            // If the service cannot enter the foreground, nothing else is set up.
            stopSelf()
            return START_NOT_STICKY
        }
        
        // Now we can safely initialize MediaProjection while service is in foreground
        intent.getParcelableExtra<MediaProjectionData>("projection_data")?.let { projectionData ->
            try {
                Log.d(TAG, "Setting up Media Projection while service is in foreground")
                // An existing helper is reused across repeated start commands.
                mediaProjectionHelper = mediaProjectionHelper ?: MediaProjectionHelper(this)
                mediaProjectionHelper?.setupMediaProjection(projectionData.resultCode, projectionData.data)
            } catch (e: Exception) {
                Log.e(TAG, "Error setting up Media Projection: ${e.message}", e)
                // The service keeps running after a failed projection setup; only a toast reports
                // it.
                Toast.makeText(
                    this,
                    getString(R.string.error_setting_up_media_projection, e.message ?: ""),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // Update settings from intent
        updateSettingsFromIntent(intent)
        // A killed service stays stopped until it is started again with fresh projection data.
        return START_NOT_STICKY
    }

    private fun createNotification(): Notification {
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.notification_title))
            .setContentText(getString(R.string.notification_description))
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)

        return builder.build()
    }

    private fun createNotificationChannel() {
        // Creating a channel that already exists only updates its name and description; the user's
        // importance choice is kept.
        val channel = NotificationChannel(
            CHANNEL_ID,
            "Screen Translation Service",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "Used for screen translation functionality"
            setShowBadge(false)
        }

        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)
    }

    private fun loadPreprocessingSettings() {
        val modeOrdinal = sharedPreferences.getInt(KEY_PREPROCESSING_MODE, ImagePreprocessingMode.COMIC.ordinal)
        // Enum ordinals are what gets persisted, so reordering these enum constants changes what
        // saved values mean. An out-of-range value throws here.
        preprocessingMode = ImagePreprocessingMode.values()[modeOrdinal]
        
        // Load layout mode
        val layoutModeOrdinal = sharedPreferences.getInt(KEY_LAYOUT_MODE, TextLayoutMode.COMIC_HORIZONTAL_TEXT.ordinal)
        textLayoutMode = TextLayoutMode.values()[layoutModeOrdinal]
        customVerticalGapRatio = sharedPreferences.getFloat(KEY_CUSTOM_VERTICAL_GAP, 0.25f)
        customHorizontalDistRatio = sharedPreferences.getFloat(KEY_CUSTOM_HORIZONTAL_DIST, 0.20f)
        
        // A missing key yields 500, replacing the 2500 field initializer.
        textAreaThreshold = sharedPreferences.getInt(KEY_TEXT_AREA_THRESHOLD, 500)
        showProgressiveUpdates = sharedPreferences.getBoolean(KEY_SHOW_PROGRESSIVE_UPDATES, true)
        backgroundColorValue = sharedPreferences.getInt(KEY_BACKGROUND_COLOR_VALUE, 255)
        batchSize = sharedPreferences.getInt(KEY_BATCH_SIZE, 5)
        resolutionScale = sharedPreferences.getFloat(KEY_RESOLUTION_SCALE, 2048f)
        val renderingModeValue = sharedPreferences.getInt(KEY_RENDERING_MODE, OverlayRenderingMode.SHRINK.ordinal)
        renderingMode = OverlayRenderingMode.fromOrdinal(renderingModeValue)
        expansionFactor = sharedPreferences.getFloat(KEY_EXPANSION_FACTOR, 0.1f)
        applyDenoise = sharedPreferences.getBoolean(KEY_APPLY_DENOISE, false) // Default to false

        // Load translation mode
        val translationModeOrdinal = sharedPreferences.getInt(KEY_TRANSLATION_MODE, ScreenTranslationMode.QUICK_TRANSLATE.ordinal)
        // Without a saved value the mode becomes QUICK_TRANSLATE, overriding the field default.
        translationMode = ScreenTranslationMode.values()[translationModeOrdinal]

    }

    /**
     * Open premium fragment for premium feature click
     */
    private fun openPremiumForFeature(featureType: UserTierManager.FeatureType) {
        // Open MainActivity which should contain premium fragment
        val intent = Intent(this, MainActivity::class.java)
        // NEW_TASK is required to start an activity from a service context. CLEAR_TOP brings an
        // existing MainActivity in the task to the front instead of stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

        // Let MainActivity know which feature was accessed
        intent.putExtra("show_premium", true)
        // The enum name is what gets sent, so renaming FeatureType constants changes this value.
        intent.putExtra("unlock_feature", featureType.name)

        startActivity(intent)

        Toast.makeText(this, getString(R.string.thank_you_premium), Toast.LENGTH_SHORT).show()
    }

    private fun savePreprocessingSettings(broadcastSettingsChange: Boolean = true) {
        // apply() updates memory at once and writes to disk asynchronously.
        sharedPreferences.edit().apply {
            putInt(KEY_PREPROCESSING_MODE, preprocessingMode.ordinal)
            putInt(KEY_LAYOUT_MODE, textLayoutMode.ordinal)
            putFloat(KEY_CUSTOM_VERTICAL_GAP, customVerticalGapRatio)
            putFloat(KEY_CUSTOM_HORIZONTAL_DIST, customHorizontalDistRatio)
            putInt(KEY_TEXT_AREA_THRESHOLD, textAreaThreshold)
            putBoolean(KEY_SHOW_PROGRESSIVE_UPDATES, showProgressiveUpdates)
            putInt(KEY_BACKGROUND_COLOR_VALUE, backgroundColorValue)
            putInt(KEY_BATCH_SIZE, batchSize)
            putFloat(KEY_RESOLUTION_SCALE, resolutionScale)
            putInt(KEY_RENDERING_MODE, renderingMode.ordinal)
            putFloat(KEY_EXPANSION_FACTOR, expansionFactor)
            putBoolean(KEY_APPLY_DENOISE, applyDenoise)
            putInt(KEY_TRANSLATION_MODE, translationMode.ordinal)
            if (::autoTranslationManager.isInitialized) {
                // Stored in seconds, and skipped until the auto manager exists.
                putInt(KEY_AUTO_CAPTURE_INTERVAL, autoTranslationManager.getCaptureIntervalSeconds())
            }
        }.apply()

        // Broadcast local settings change notification
        if (broadcastSettingsChange) {
            // Restricted to this package so the notification stays in-app.
            val intent = Intent(ACTION_SETTINGS_CHANGED)
            intent.`package` = packageName
            sendBroadcast(intent)
        }
    }

    /**
     * Returns the input itself when the factor is exactly 1.0. Otherwise it recycles the input
     * whenever a new bitmap was made, so callers must not touch the input afterwards. Example:
     * 3000×1500 with a limit of 2048 gives a factor of about 0.683 and a 2048×1024 result.
     */
    private fun scaleBitmap(original: Bitmap): Bitmap {
        val scaleFactor = getActualScaleFactor(original)
        if (scaleFactor == 1.0f) return original

        val newWidth = (original.width * scaleFactor).toInt()
        val newHeight = (original.height * scaleFactor).toInt()

        val scaled = Bitmap.createScaledBitmap(original, newWidth, newHeight, true)

        if (scaled != original) {
            original.recycle()
        }

        return scaled
    }

    /**
     * Scale factor for the bitmap: values below 5 are used as a direct factor,
     * larger values are the maximum size of the longer side in pixels.
     */
    fun getActualScaleFactor(bitmap: Bitmap): Float {
        // A zero or negative setting turns scaling off.
        if (resolutionScale <= 0f) return 1.0f

        val maxDimension = maxOf(bitmap.width, bitmap.height)
        val scale = resolutionScale
        val targetSize = if (scale < 5.0f) {
            (maxDimension * scale).toInt()
        } else {
            scale.toInt()
        }

        // A setting below 5 is a direct factor and is returned as is, so 0.5 halves and 2.0
        // doubles the bitmap whatever its size.
        if (scale < 5.0f) return scale
        // A bitmap already within the pixel limit keeps 1.0, e.g. 1920×1080 under 2048.
        if (maxDimension <= targetSize) return 1.0f

        // With a limit of 2048 and a 4096×2000 capture the factor is 2048 / 4096 = 0.5. A pixel
        // limit only ever shrinks, never enlarges.
        return targetSize.toFloat() / maxDimension
    }

    private fun applyPreprocessing(originalBitmap: Bitmap): Bitmap {
        // Only MANGA mode asks native code to extract text only.
        val extractTextOnly = preprocessingMode == ImagePreprocessingMode.MANGA

        // Native code writes into a separate mutable ARGB_8888 copy, so the input stays unchanged
        // until scaling.
        val resultBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)

        try {
             applyOpenCVPreprocessing(
                originalBitmap,
                resultBitmap,
                extractTextOnly,
                textAreaThreshold,
                applyDenoise,
                backgroundColorValue
            )
        } catch (e: Throwable) {
            // When native processing throws, the copy is dropped and the unprocessed input is
            // scaled instead, which may recycle the caller's bitmap.
            resultBitmap.recycle()
            return scaleBitmap(originalBitmap)
        }

        return scaleBitmap(resultBitmap)
    }

    /** Update settings from intent extras */
    private fun updateSettingsFromIntent(intent: Intent?) {
        // Update layout mode
        val layoutModeOrdinal = intent?.getIntExtra(KEY_LAYOUT_MODE, textLayoutMode.ordinal) ?: textLayoutMode.ordinal
        // Missing extras keep the current values. An ordinal outside the enum range throws.
        textLayoutMode = TextLayoutMode.values()[layoutModeOrdinal]
        
        // Update custom settings
        val customVertGap = intent?.getFloatExtra(KEY_CUSTOM_VERTICAL_GAP, customVerticalGapRatio) ?: customVerticalGapRatio
        val customHorizDist = intent?.getFloatExtra(KEY_CUSTOM_HORIZONTAL_DIST, customHorizontalDistRatio) ?: customHorizontalDistRatio
        customVerticalGapRatio = customVertGap
        customHorizontalDistRatio = customHorizDist
        
        // Update text layout manager settings
        val textLayoutManager = screenTextRecognizer.getTextLayoutManager()
        // The mode goes to both the layout manager and the recognizer.
        textLayoutManager?.setTextLayoutMode(textLayoutMode)
        
        // Update ScreenTextRecognizer's text layout mode
        screenTextRecognizer.setTextLayoutMode(textLayoutMode)
        
        // If custom mode, apply custom settings
        if (textLayoutMode == TextLayoutMode.CUSTOM) {
            // Custom ratios reach the layout manager only in CUSTOM mode; in other modes they are
            // just stored.
            textLayoutManager?.setCustomVerticalGapRatio(customVerticalGapRatio)
            textLayoutManager?.setCustomHorizontalDistRatio(customHorizontalDistRatio)
        }
        
        // Update preprocessing mode
        val modeOrdinal = intent?.getIntExtra(KEY_PREPROCESSING_MODE, preprocessingMode.ordinal) ?: preprocessingMode.ordinal
        preprocessingMode = ImagePreprocessingMode.values()[modeOrdinal]

        // Update rendering mode
        val renderingModeOrdinal = intent?.getIntExtra(KEY_RENDERING_MODE, renderingMode.ordinal) ?: renderingMode.ordinal
        renderingMode = OverlayRenderingMode.values()[renderingModeOrdinal]
        
        // Update expansion factor
        expansionFactor = intent?.getFloatExtra(KEY_EXPANSION_FACTOR, expansionFactor) ?: expansionFactor
        
        // Update languages
        val newSourceLang = intent?.getStringExtra("source_language")
        val newTargetLang = intent?.getStringExtra("target_language") // Get target language
        val newTranslatorService = intent?.getStringExtra("translator_service")
        
        // The translator is rebuilt only when both languages arrive together.
        if (newSourceLang != null && newTargetLang != null) {
            // Setup translator with all parameters
            setupTranslator(newSourceLang, newTargetLang, newTranslatorService)
            // Use sourceLanguage for text recognition (the language to detect)
            screenTextRecognizer.setSourceLanguage(newSourceLang)
        }
        
        // Save settings without broadcast
        savePreprocessingSettings(broadcastSettingsChange = false)
    }

    /**
     * Setup translator with the specified languages and service type.
     * Uses TranslationServiceFactory for provider selection.
     * @param translatorService Optional translation provider type
     */
    private fun setupTranslator(sourceLanguage: String, targetLanguage: String, translatorService: String? = null) {
        // The language fields are set first, so the getters handed to both managers see the new
        // pair.
        this.sourceLanguage = sourceLanguage
        this.targetLanguage = targetLanguage

        // Update UI elements to show the current languages
        if (::uiManager.isInitialized) {
            uiManager.updateSourceLanguage(sourceLanguage)
            uiManager.updateTargetLanguage(targetLanguage)
        }

        // Close existing service
        translationService?.close()

        val factory = TranslationServiceFactory(applicationContext)
        
        // Save translator service setting if provided
        if (translatorService != null) {
            // A provided provider name is persisted through the factory before the service is
            // created.
            factory.saveTranslationServiceSettings(translatorService)
        }
        
        // Create translation service using factory - respects user's provider selection
        translationService = factory.createTranslationService(translatorService ?: factory.getCurrentServiceType())
        
        // Pre-initialize in background
        lifecycleScope.launch {
            try {
                // The service is created synchronously but prepared in the background; failures
                // are only logged.
                translationService?.ensureReady(sourceLanguage, targetLanguage, null)
            } catch (e: Exception) {
                Log.e(TAG, "Error preparing translation service: ${e.message}")
            }
        }
    }

    companion object {
        const val ACTION_SERVICE_STOPPED = "com.eldetia.cosmoscreenimagetranslate.ACTION_SERVICE_STOPPED"
        const val ACTION_SETTINGS_CHANGED = "com.eldetia.cosmoscreenimagetranslate.ACTION_SETTINGS_CHANGED"
        private const val TAG = "FloatingButtonService"

        // Thread-safe running state management
        @Volatile
        var isRunning: Boolean = false
            internal set

        private const val CHANNEL_ID = "screen_translation_service"
        /**
         * startForeground rejects an id of 0.
         */
        private const val NOTIFICATION_ID = 1

        private const val PREFS_NAME = "translator_preferences"
        private const val KEY_PREPROCESSING_MODE = "preprocessing_mode"
        private const val KEY_TEXT_AREA_THRESHOLD = "text_area_threshold"
        private const val KEY_APPLY_DENOISE = "apply_denoise"
        private const val KEY_SHOW_PROGRESSIVE_UPDATES = "show_progressive_updates"
        private const val KEY_BACKGROUND_COLOR_VALUE = "background_color_value"
        private const val KEY_BATCH_SIZE = "batch_size"
        private const val KEY_RESOLUTION_SCALE = "resolution_scale"
        private const val KEY_RENDERING_MODE = "rendering_mode"
        private const val KEY_EXPANSION_FACTOR = "expansion_factor"
        // Layout mode keys
        private const val KEY_LAYOUT_MODE = "layout_mode"
        private const val KEY_CUSTOM_VERTICAL_GAP = "custom_vertical_gap"
        private const val KEY_CUSTOM_HORIZONTAL_DIST = "custom_horizontal_dist"
        // Auto translation settings
        private const val KEY_AUTO_CAPTURE_INTERVAL = "auto_capture_interval"
        // Screen translation mode key
        private const val KEY_TRANSLATION_MODE = "translation_mode"

        init {
            // Load the native preprocessing library
            try {
                // This runs on first use of the class. If loading fails, only a log remains and
                // each native call throws UnsatisfiedLinkError.
                System.loadLibrary("native-lib")
            } catch (e: UnsatisfiedLinkError) {
                Log.e(TAG, "Error loading native-lib: ${e.message}")
            }
        }
    }

}

package com.eldetia.cosmoscreenimagetranslate.service.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment

/**
 * Interstitial Ad Integration Helper
 * 
 * This helper provides easy-to-use methods for integrating interstitial ads
 * into the various operations in the app. It handles:
 * - Proper callback implementation
 * - Logging for debugging
 * - Frequency tracking integration
 * - Activity context management
 */
class InterstitialAdIntegrationHelper private constructor(private val context: Context) {

    companion object {
        private const val TAG = "InterstitialAdIntegrationHelper"
        
        // Operation type constants for consistency
        const val OPERATION_DETECT_ALL_PAGES = "detect_all_pages_translate"
        /**
         * These strings are passed as operationType to both managers, so changing a value changes
         * the key those managers receive.
         */
        const val OPERATION_PAINT_TRANSLATIONS = "paint_translations"
        const val OPERATION_WEBVIEW_EXIT = "webview_exit"
        const val OPERATION_BATCH_TRANSLATION = "batch_translation"
        
        @Volatile
        private var INSTANCE: InterstitialAdIntegrationHelper? = null
        
        fun getInstance(context: Context): InterstitialAdIntegrationHelper {
            return INSTANCE ?: synchronized(this) {
                // The application context is stored so this long-lived singleton holds no
                // Activity. The double-checked lock creates it at most once.
                INSTANCE ?: InterstitialAdIntegrationHelper(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    /**
     * Both managers are obtained once from the application context and shared for the helper's
     * lifetime.
     */
    private val interstitialAdManager = InterstitialAdManager.getInstance(context)
    private val frequencyManager = AdFrequencyManager.getInstance(context)

    /**
     * Handle Detect All Pages completion
     * 
     * @param activity The current activity
     * @param imageCount Number of images that were translated
     * @param callback Optional callback for ad events
     */
    fun handleDetectAllPagesCompletion(
        activity: Activity,
        imageCount: Int,
        callback: InterstitialAdManager.InterstitialAdCallback? = null
    ) {
        // Record operation completion
        frequencyManager.recordOperationCompleted(OPERATION_DETECT_ALL_PAGES)
        
        // Check substantiality before showing ad
        if (imageCount >= 2) {
            // The completion was recorded above even when it is below this threshold. Only 2 or
            // more images reach the ad check; a 1-image run is counted but never triggers an ad.
            Log.d(TAG, "Detect All Pages completed for $imageCount images - checking ad eligibility")
            interstitialAdManager.showInterstitialIfAppropriate(
                activity, 
                OPERATION_DETECT_ALL_PAGES,
                createLoggingCallback(OPERATION_DETECT_ALL_PAGES, callback)
            )
        } else {
            Log.d(TAG, "Detect All Pages completed for only $imageCount images - skipping ad")
        }
    }

    /**
     * Handle Paint Translations completion
     * 
     * @param activity The current activity
     * @param translationCount Number of translations that were painted
     * @param callback Optional callback for ad events
     */
    fun handlePaintTranslationsCompletion(
        activity: Activity,
        translationCount: Int,
        callback: InterstitialAdManager.InterstitialAdCallback? = null
    ) {
        // Record operation completion
        frequencyManager.recordOperationCompleted(OPERATION_PAINT_TRANSLATIONS)
        
        // Check substantiality before showing ad
        if (translationCount >= 5) {
            // The threshold is 5 painted translations. For example, 4 is recorded as completed,
            // but no ad check follows.
            Log.d(TAG, "Paint Translations completed for $translationCount translations - checking ad eligibility")
            interstitialAdManager.showInterstitialIfAppropriate(
                activity, 
                OPERATION_PAINT_TRANSLATIONS,
                createLoggingCallback(OPERATION_PAINT_TRANSLATIONS, callback)
            )
        } else {
            Log.d(TAG, "Paint Translations completed for only $translationCount translations - skipping ad")
        }
    }

    /**
     * Handle webview exit transition
     * 
     * @param activity The current activity
     * @param callback Optional callback for ad events
     */
    fun handleWebviewExit(
        activity: Activity,
        callback: InterstitialAdManager.InterstitialAdCallback? = null
    ) {
        // Unlike the other handlers, a webview exit is neither recorded as a completed operation
        // nor gated by a size threshold.
        Log.d(TAG, "Webview exit transition - checking ad eligibility")
        
        interstitialAdManager.showInterstitialIfAppropriate(
            activity, 
            OPERATION_WEBVIEW_EXIT,
            createLoggingCallback(OPERATION_WEBVIEW_EXIT, callback)
        )
    }

    /**
     * Handle Batch Translation completion
     * 
     * @param activity The current activity
     * @param batchSize Number of images processed in the batch
     * @param processingTimeMs Total processing time in milliseconds
     * @param callback Optional callback for ad events
     */
    fun handleBatchTranslationCompletion(
        activity: Activity,
        batchSize: Int,
        processingTimeMs: Long,
        callback: InterstitialAdManager.InterstitialAdCallback? = null
    ) {
        // Record operation completion
        frequencyManager.recordOperationCompleted(OPERATION_BATCH_TRANSLATION)
        
        // Check substantiality before showing ad
        // Consider processing time and number of images
        val isSubstantial = batchSize >= 10 || processingTimeMs >= 120000 // 2 minutes
        
        // Either condition is enough. For example, 3 images taking 150000 ms qualify, while 9
        // images in 60000 ms do not.
        if (isSubstantial) {
            // Integer division truncates, so 119999 ms logs as 119s.
            Log.d(TAG, "Batch Translation completed - Size: $batchSize, Time: ${processingTimeMs/1000}s - checking ad eligibility")
            interstitialAdManager.showInterstitialIfAppropriate(
                activity, 
                OPERATION_BATCH_TRANSLATION,
                createLoggingCallback(OPERATION_BATCH_TRANSLATION, callback)
            )
        } else {
            Log.d(TAG, "Batch Translation not substantial enough - Size: $batchSize, Time: ${processingTimeMs/1000}s - skipping ad")
        }
    }

    /**
     * Create a logging callback that wraps the original callback
     */
    private fun createLoggingCallback(
        operationType: String, 
        originalCallback: InterstitialAdManager.InterstitialAdCallback?
    ): InterstitialAdManager.InterstitialAdCallback {
        // Every event is logged, then forwarded unchanged. With a null original callback, only the
        // logging happens.
        return object : InterstitialAdManager.InterstitialAdCallback {
            override fun onAdLoaded() {
                Log.d(TAG, "Interstitial ad loaded for $operationType")
                originalCallback?.onAdLoaded()
            }

            override fun onAdFailedToLoad(error: String) {
                Log.w(TAG, "Interstitial ad failed to load for $operationType: $error")
                originalCallback?.onAdFailedToLoad(error)
            }

            override fun onAdShown() {
                Log.d(TAG, "Interstitial ad shown for $operationType")
                originalCallback?.onAdShown()
            }

            override fun onAdFailedToShow(error: String) {
                Log.w(TAG, "Interstitial ad failed to show for $operationType: $error")
                originalCallback?.onAdFailedToShow(error)
            }

            override fun onAdDismissed() {
                Log.d(TAG, "Interstitial ad dismissed for $operationType")
                originalCallback?.onAdDismissed()
            }

            override fun onAdImpression() {
                Log.d(TAG, "Interstitial ad impression recorded for $operationType")
                originalCallback?.onAdImpression()
            }

            override fun onAdClicked() {
                Log.d(TAG, "Interstitial ad clicked for $operationType")
                originalCallback?.onAdClicked()
            }
        }
    }

    /**
     * Initialize the interstitial ad system
     */
    fun initialize() {
        // The completion lambda only logs. Callers get no signal when initialisation finishes.
        interstitialAdManager.initialize {
            Log.d(TAG, "Interstitial ad system initialized")
        }
    }

    /**
     * Check if ads can be shown for a specific operation type
     */
    fun canShowAdsNow(operationType: String): Boolean {
        // This delegates directly to the manager, so the count and time thresholds in the handle
        // methods are not applied.
        return interstitialAdManager.shouldShowInterstitial(operationType)
    }

    /**
     * Get the activity hosting the given fragment
     */
    fun getActivityFromFragment(fragment: Fragment): Activity? {
        // This is null while the fragment is not attached to an activity.
        return fragment.activity
    }

    /**
     * Get remaining cooldown time in minutes
     */
    fun getRemainingCooldownMinutes(): Int {
        return frequencyManager.getRemainingCooldownMinutes()
    }

    /**
     * Reset frequency data for testing purposes
     * Resets all ad frequency tracking data
     */
    fun resetFrequencyDataForTesting() {
        frequencyManager.resetFrequencyData()
        Log.d(TAG, "Frequency data reset for testing (DEBUG BUILD ONLY)")
    }

    /**
     * Get debug information about current state
     */
    fun getDebugInfo(): String {
        // canShowAdsNow is evaluated once for each operation type when this string is built.
        return """
            Interstitial Ad Integration Debug Info:
            ${interstitialAdManager.getDebugInfo()}

            Operation Tracking:
            - Current Operation Count: ${frequencyManager.getOperationCount()}
            - Can show for Detect All Pages: ${canShowAdsNow(OPERATION_DETECT_ALL_PAGES)}
            - Can show for Paint Translations: ${canShowAdsNow(OPERATION_PAINT_TRANSLATIONS)}
            - Can show for Batch Translation: ${canShowAdsNow(OPERATION_BATCH_TRANSLATION)}
            - Can show for Webview Exit: ${canShowAdsNow(OPERATION_WEBVIEW_EXIT)}
        """.trimIndent()
    }
}

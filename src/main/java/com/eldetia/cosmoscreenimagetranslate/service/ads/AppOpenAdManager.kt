package com.eldetia.cosmoscreenimagetranslate.service.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManager
import com.eldetia.cosmoscreenimagetranslate.util.NetworkUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Manages App Open Ads throughout the app lifecycle with proper rate limiting and frequency capping.
 * 
 * Features:
 * - Ad loading and caching
 * - Fallback to test ads on certain load errors
 * - Global frequency cap (2 ads per day)
 * - Minimum interval between shows (4 hours)
 * - Premium user check
 * - First app launch detection (skip first show)
 * - Network-aware loading
 * 
 * Note: This class implements the singleton pattern.
 */
class AppOpenAdManager private constructor(private val context: Context) {
    
    companion object {
        private const val AD_EXPIRATION_HOURS = 4L
        private const val APP_OPEN_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000" // Real app open ad unit
        private const val TEST_APP_OPEN_AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395915"
        private const val MAX_DAILY_SHOWS = 2
        private const val MIN_INTERVAL_HOURS = 4L
        
        private const val PREF_LAST_SHOW_TIME = "app_open_ad_last_show_time"
        private const val PREF_DAILY_SHOW_COUNT = "app_open_ad_daily_show_count"
        private const val PREF_LAST_SHOW_DATE = "app_open_ad_last_show_date"
        private const val PREF_FIRST_APP_LAUNCH = "app_first_launch_detected"
        private const val PREF_SUPPRESS_APP_OPEN_UNTIL = "suppress_app_open_until"
        
        private const val TAG = "AppOpenAdManager"

        // Error codes that indicate we should try fallback test ads
        private val FALLBACK_ERROR_CODES = setOf(0, 2, 3)
        /**
         * Entries are matched as substrings of the lowercased load error message, so they must
         * stay lowercase; for example "No fill." matches "no fill".
         */
        private val FALLBACK_ERROR_MESSAGES = setOf("account not approved", "no fill", "no ad", "unavailable")
        
        @Volatile
        private var INSTANCE: AppOpenAdManager? = null
        
        /**
         * Get singleton instance of AppOpenAdManager
         */
        fun getInstance(context: Context): AppOpenAdManager {
            return INSTANCE ?: synchronized(this) {
                // applicationContext is stored so the singleton never keeps an Activity alive. The
                // second null check stops two threads that both missed the first check from each
                // creating an instance.
                INSTANCE ?: AppOpenAdManager(context.applicationContext).also { INSTANCE = it }
            }
        }

        /**
         * The load that runs once the SDK is initialized. isLoading is set only then, not when
         * loadAd is called.
         */
        @JvmStatic
        fun startLoadingAd(manager: AppOpenAdManager, callback: AppOpenAdCallback?): Any {
            manager.isLoading = true
            manager.loadAdWithUnitId(APP_OPEN_AD_UNIT_ID, false, callback)
            return Unit
        }
    }
    
    private var appOpenAd: AppOpenAd? = null
    private var isLoading = false
    private var isShowingAd = false
    private var loadTime: Long = 0
    private var usingFallbackAds = false
    private var hasTriedFallback = false
    private var lastPreloadAttemptTime: Long = 0
    private val minPreloadIntervalMs = 60_000L // 1 minute throttle for preload calls
    
    private val userTierManager = UserTierManager.getInstance(context)
    private val sharedPrefs = context.getSharedPreferences("app_open_ad_prefs", Context.MODE_PRIVATE)
    
    // First launch detection; stays true for the whole session after installation
    private var isFirstLaunch: Boolean
    
    /**
     * The flag is saved immediately, so isFirstLaunch is true only for this process's singleton.
     * The next process start reads it back as already detected.
     */
    init {
        val launchDetected = sharedPrefs.getBoolean(PREF_FIRST_APP_LAUNCH, false)
        isFirstLaunch = !launchDetected
        if (!launchDetected) {
            sharedPrefs.edit().putBoolean(PREF_FIRST_APP_LAUNCH, true).apply()
            Log.d(TAG, "First app launch detected after installation")
        }
    }
    
    /**
     * Callback interface for app open ad events
     */
    interface AppOpenAdCallback {
        fun onAdLoaded()
        fun onAdFailedToLoad(error: String)
        fun onAdShown()
        fun onAdClicked() { }
        fun onAdDismissed()
        fun onAdFailedToShow(error: String)
        fun onAdImpression() { }
    }
    
    /**
     * Initialize the Mobile Ads SDK.
     */
    fun initialize(callback: (() -> Unit)? = null) {
        // This runs on every loadAd. The load starts only inside the completion callback, once the
        // SDK has finished.
        MobileAds.initialize(context) { initializationStatus ->
            Log.d(TAG, "AdMob SDK initialized for app open ads: ${initializationStatus.adapterStatusMap}")
            callback?.invoke()
        }
    }
    
    /**
     * Load an app open ad with fallback logic for real and test ads.
     * This method prevents multiple simultaneous load attempts and handles errors.
     *
     * @param callback Optional callback to be notified of ad load completion
     */
    fun loadAd(callback: AppOpenAdCallback? = null) {
        // Check user tier - don't load ads for premium users
        if (userTierManager.getUserTier() == UserTierManager.UserTier.PREMIUM) {
            // No callback is invoked on this path or on the already-loading path below, so callers
            // must not wait on onAdLoaded or onAdFailedToLoad.
            Log.d(TAG, "Premium user - refusing to load app open ad")
            return
        }
        
        // Check if already loading to prevent multiple simultaneous ad loading requests
        if (isLoading) {
            Log.d(TAG, "App open ad is already loading")
            return
        }
        
        // Check if ad is already loaded and still valid (not expired)
        if (appOpenAd != null && isAdAvailable()) {
            Log.d(TAG, "App open ad is already loaded and available")
            // A cached ad that has not expired is reported as loaded without any network request.
            callback?.onAdLoaded()
            return
        }
        
        // Reset fallback flags for new load attempt
        hasTriedFallback = false
        usingFallbackAds = false
        
        // Initialize the Mobile Ads SDK before loading ads
        initialize { startLoadingAd(this, callback) }
    }
    
    private fun loadAdWithUnitId(adUnitId: String, isFallback: Boolean, callback: AppOpenAdCallback?) {
        val request = AdRequest.Builder().build()
        
        AppOpenAd.load(
            context,
            adUnitId,
            request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    Log.d(TAG, "${if (isFallback) "test" else "real"} app open ad loaded successfully")
                    appOpenAd = ad
                    isLoading = false
                    loadTime = System.currentTimeMillis()
                    // This records whether the ad came from the test unit, which
                    // isUsingFallbackAds reports.
                    usingFallbackAds = isFallback
                    
                    // Log paid events
                    ad.onPaidEventListener = OnPaidEventListener { adValue ->
                        Log.d(TAG, "App open ad paid event: ${adValue.valueMicros}")
                    }
                    
                    callback?.onAdLoaded()
                }
                
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    val errorMessage = loadAdError.message ?: "Unknown error"
                    val errorCode = loadAdError.code
                    
                    Log.e(TAG, "App open ad failed to load (${if (isFallback) "fallback" else "primary"}): $errorMessage (code: $errorCode)")
                    
                    // Try fallback to test ads if this isn't already a fallback attempt
                    if (!isFallback && !hasTriedFallback && shouldTryFallback(errorCode, errorMessage)) {
                        Log.d(TAG, "Attempting fallback to test ads")
                        hasTriedFallback = true
                        usingFallbackAds = true
                        loadAdWithUnitId(TEST_APP_OPEN_AD_UNIT_ID, true, callback)
                        return
                    }
                    
                    appOpenAd = null
                    isLoading = false
                    // On final failure this records whether the failed attempt was the fallback
                    // one, and the cached ad is dropped.
                    usingFallbackAds = isFallback
                    callback?.onAdFailedToLoad(errorMessage)
                }
            },
        )
    }
    
    /**
     * Whether a load error should trigger a retry with test ads,
     * based on its error code or its message.
     */
    private fun shouldTryFallback(errorCode: Int, errorMessage: String): Boolean {
        // Locale.ROOT keeps lowercasing independent of the device language. Otherwise a Turkish
        // locale would turn "I" into a dotless i and miss matches.
        val lowerMessage = errorMessage.lowercase(Locale.ROOT)
        if (FALLBACK_ERROR_CODES.contains(errorCode)) {
            return true
        }
        return FALLBACK_ERROR_MESSAGES.any { lowerMessage.contains(it) }
    }
    
    /**
     * Check if an ad is available and not expired.
     *
     * @return true if an ad is loaded and not expired, false otherwise
     */
    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(AD_EXPIRATION_HOURS)
    }

    /**
     * Check if the ad was loaded less than n hours ago.
     *
     * @param numHours The hours threshold to check against
     * @return true if the ad was loaded less than n hours ago, false otherwise
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = System.currentTimeMillis() - loadTime
        // With 4 hours this is 4 * 3,600,000 = 14,400,000 ms. The comparison is strict, so an ad
        // exactly 4 hours old counts as expired.
        val numMilliSecondsPerHour: Long = 3600000 * numHours
        return dateDifference < numMilliSecondsPerHour
    }

    /**
     * Shows the app open ad if one is loaded and not expired; otherwise a throttled reload may start.
     * Each impression is recorded for frequency capping.
     *
     * @param activity The activity in which to show the ad
     * @param callback Optional callback to be notified of ad events
     */
    fun showAdIfAvailable(
        activity: Activity,
        callback: AppOpenAdCallback? = null
    ) {
        // Check if ad is already showing
        if (isShowingAd) {
            Log.d(TAG, "The app open ad is already showing")
            callback?.onAdFailedToShow("Ad is already showing")
            return
        }

        // Check if ad is loaded and available
        if (!isAdAvailable()) {
            Log.d(TAG, "The app open ad is not ready yet")
            callback?.onAdFailedToShow("Ad not available")
            // Try to load a new ad for next time (throttled)
            if (shouldAllowPreload()) {
                // This path does not set lastPreloadAttemptTime; only preloadAd does. The
                // one-minute throttle therefore counts from the last preloadAd call, and no
                // callback is passed to this load.
                loadAd()
            }
            return
        }

        // This is set before show() so that a second call is rejected until the dismiss or fail
        // callback clears it.
        isShowingAd = true
        
        // Set up the fullscreen content callback
        appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d(TAG, "App open ad dismissed")
                // Set the reference to null to avoid showing the ad multiple times
                appOpenAd = null
                isShowingAd = false
                callback?.onAdDismissed()
                // A dismissed ad allows the next load to try the fallback again.
                hasTriedFallback = false
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.e(TAG, "Failed to show app open ad: ${adError.message}")
                appOpenAd = null
                isShowingAd = false
                callback?.onAdFailedToShow(adError.message)
            }

            override fun onAdShowedFullScreenContent() {
                Log.d(TAG, "App open ad showed full screen content")
                callback?.onAdShown()
            }

            override fun onAdClicked() {
                Log.d(TAG, "App open ad was clicked")
                callback?.onAdClicked()
            }

            override fun onAdImpression() {
                Log.d(TAG, "App open ad recorded an impression")
                // The cap counts impressions rather than show calls, so a show that fails before
                // an impression does not use up the daily count or reset the interval.
                recordAdShow()
                callback?.onAdImpression()
            }
        }
        
        appOpenAd?.show(activity)
    }
    
    /**
     * Check if an app open ad is available to show
     */
    fun isAdReady(): Boolean = isAdAvailable()
    
    /**
     * Check if an ad is currently loading
     */
    fun isAdLoading(): Boolean = isLoading
    
    /**
     * Check if an ad is currently showing
     */
    fun isAdShowing(): Boolean = isShowingAd
    
    /**
     * Check if currently using fallback test ads instead of real ads
     */
    fun isUsingFallbackAds(): Boolean = usingFallbackAds
    
    /**
     * Whether app open ads should be temporarily suppressed until the given epoch millis
     */
    fun suppressAppOpenAdsUntil(endTimeMillis: Long) {
        sharedPrefs.edit().putLong(PREF_SUPPRESS_APP_OPEN_UNTIL, endTimeMillis).apply()
        Log.d(TAG, "App open ads suppressed until: ${Date(endTimeMillis)}")
    }

    /**
     * Check if an ad should be loaded based on throttling
     * This prevents excessive ad requests
     */
    private fun shouldAllowPreload(): Boolean {
        val now = System.currentTimeMillis()
        // For example, a call 59,999 ms after the last preloadAd attempt is refused, and one at
        // 60,000 ms passes this check.
        if (now - lastPreloadAttemptTime < minPreloadIntervalMs) {
            Log.d(TAG, "Preload throttled - too soon since last attempt")
            return false
        }
        // Only load if we don't have an ad and are not already loading
        if (isAdAvailable()) {
            Log.d(TAG, "Preload skipped - ad already loaded")
            return false
        }
        if (isLoading) {
            Log.d(TAG, "Preload skipped - already loading")
            return false
        }
        // Additional check for premium users
        if (userTierManager.getUserTier() == UserTierManager.UserTier.PREMIUM) {
            Log.d(TAG, "Preload skipped - premium user")
            return false
        }
        return true
    }
    
    /**
     * Preload ad with throttling to prevent excessive API calls
     */
    fun preloadAd(callback: AppOpenAdCallback? = null) {
        if (!shouldAllowPreload()) {
            Log.d(TAG, "Skipping preload - throttling or conditions not met")
            // Even if we're throttled, notify callback if ad is already ready
            if (isAdReady()) {
                // A preload that is throttled or skipped still reports an ad that is already
                // cached, so callers waiting on it are not left hanging.
                callback?.onAdLoaded()
            }
            return
        }
        // The timestamp is set before loadAd. A load that loadAd then refuses, for example because
        // the user is premium, still counts toward the throttle.
        lastPreloadAttemptTime = System.currentTimeMillis()
        Log.d(TAG, "Preloading app open ad for better UX")
        loadAd(callback)
    }
    
    /**
     * Check if app open ads can be shown based on all frequency caps
     */
    fun canShowAppOpenAd(): Boolean {
        // Check user tier (don't show ads to premium users)
        if (userTierManager.getUserTier() == UserTierManager.UserTier.PREMIUM) {
            Log.d(TAG, "Premium user - no app open ad")
            return false
        }
        
        // Skip ad on first launch after installation
        if (isFirstLaunch) {
            Log.d(TAG, "First launch - skipping app open ad")
            return false
        }
        
        // Check daily frequency cap
        resetDailyCounterIfNeeded()
        // The counter is reset before it is read, so a count from a previous day never blocks
        // today's shows.
        val dailyCount = getDailyShowCount()
        if (dailyCount >= MAX_DAILY_SHOWS) {
            Log.d(TAG, "Daily frequency cap reached ($dailyCount/$MAX_DAILY_SHOWS)")
            return false
        }
        
        // Check minimum interval between shows
        if (!hasMinimumIntervalPassed()) {
            Log.d(TAG, "Minimum interval not passed since last show")
            return false
        }
        
        // Check network availability
        if (!NetworkUtils.isNetworkSuitableForAds(context)) {
            Log.d(TAG, "No suitable network for app open ad")
            return false
        }
        
        // Check if suppressed temporarily
        if (isAppOpenAdSuppressed()) {
            Log.d(TAG, "App open ads are temporarily suppressed")
            return false
        }
        
        return true
    }
    
    /**
     * Check if an app open ad should be shown considering all factors
     */
    fun shouldShowAppOpenAd(): Boolean {
        // Frequency caps and suppression are checked before ad availability. A loaded ad alone is
        // therefore not enough to show.
        if (!canShowAppOpenAd()) {
            return false
        }
        
        // Check if we have an available ad
        if (!isAdAvailable()) {
            Log.d(TAG, "No available ad or ad expired")
            return false
        }
        
        return true
    }
    
    /**
     * Check whether app open ads are temporarily suppressed
     */
    private fun isAppOpenAdSuppressed(): Boolean {
        val until = sharedPrefs.getLong(PREF_SUPPRESS_APP_OPEN_UNTIL, 0L)
        val now = System.currentTimeMillis()
        // The default of 0 means no suppression until suppressAppOpenAdsUntil stores a future
        // time. A past time clears it without any extra write.
        return now < until
     }
     
     /**
     * Reset daily counter if new day
     */
    private fun resetDailyCounterIfNeeded() {
        // The day boundary is local midnight, in the default time zone, because dates are compared
        // as "yyyy-MM-dd" strings.
        val today = getCurrentDate()
        val lastDate = sharedPrefs.getString(PREF_LAST_SHOW_DATE, "")
        
        if (lastDate != today) {
            sharedPrefs.edit()
                .putString(PREF_LAST_SHOW_DATE, today)
                .putInt(PREF_DAILY_SHOW_COUNT, 0)
                .apply()
        }
    }
    
    /**
     * Get current date string
     */
    private fun getCurrentDate(): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }
    
    /**
     * Get daily show count
     */
    private fun getDailyShowCount(): Int {
        return sharedPrefs.getInt(PREF_DAILY_SHOW_COUNT, 0)
    }
    
    /**
     * Get formatted last show time for debugging
     */
    private fun getLastShowTimeFormatted(): String {
        val lastShowTime = sharedPrefs.getLong(PREF_LAST_SHOW_TIME, 0L)
        // A stored value of 0 is the default meaning no show has been recorded.
        return if (lastShowTime > 0) {
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            formatter.format(Date(lastShowTime))
        } else {
            "Never"
        }
    }
    
    /**
     * Check if minimum interval has passed since last show
     */
    private fun hasMinimumIntervalPassed(): Boolean {
        val lastShowTime = sharedPrefs.getLong(PREF_LAST_SHOW_TIME, 0L)
        // A stored 0 means no impression has been recorded, so the interval check passes.
        if (lastShowTime == 0L) return true // Never shown before
        
        val currentTime = System.currentTimeMillis()
        // For example, 4 * 60 * 60 * 1000 = 14,400,000 ms. A show is allowed again once this much
        // time has passed, inclusive.
        val intervalMs = MIN_INTERVAL_HOURS * 60 * 60 * 1000 // Convert hours to milliseconds
        
        return (currentTime - lastShowTime) >= intervalMs
    }
    
    /**
     * Record that an ad was shown
     */
    private fun recordAdShow() {
        val currentTime = System.currentTimeMillis()
        // This is a read-increment-write. apply() updates the in-memory preferences at once, so
        // the next read sees the new count even before the disk write finishes.
        val newCount = getDailyShowCount() + 1
        
        sharedPrefs.edit()
            .putInt(PREF_DAILY_SHOW_COUNT, newCount)
            .putLong(PREF_LAST_SHOW_TIME, currentTime)
            .apply()
    }
    
    /**
     * Clean up resources
     */
    fun cleanup() {
        // usingFallbackAds, the first-launch flag and the stored caps are kept. Only the in-memory
        // ad and the load, show and fallback flags are reset.
        appOpenAd = null
        isLoading = false
        isShowingAd = false
        hasTriedFallback = false
        // Keep preload throttle state to avoid rapid reloads after cleanup
        // (do NOT reset lastPreloadAttemptTime or minPreloadIntervalMs)
    }
    
    /**
     * Get debug information about ad state
     */
    fun getDebugInfo(): String {
        return """
            App Open Ad Manager Debug Info:
            - Ad Ready: ${isAdReady()}
            - Ad Loading: ${isAdLoading()}
            - Ad Showing: ${isAdShowing()}
            - Daily Show Count: ${getDailyShowCount()}/${MAX_DAILY_SHOWS}
            - Last Show Time: ${getLastShowTimeFormatted()}
            - Is First Launch: $isFirstLaunch
            - User Tier: ${userTierManager.getUserTier()}
            - Network Suitable: ${NetworkUtils.isNetworkSuitableForAds(context)}
        """.trimIndent()
    }
}

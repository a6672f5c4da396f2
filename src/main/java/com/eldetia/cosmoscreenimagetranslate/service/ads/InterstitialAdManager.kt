/*
 * Loads, holds and shows one AdMob interstitial at a time for non-premium users. preloadAd
 * initializes the SDK and then starts a load through startLoadingAd. The loaded ad stays in
 * interstitialAd until showInterstitialIfAppropriate shows it, and its full-screen callback clears
 * it and preloads the next one on dismissal. isLoading prevents overlapping loads, and isShowingAd
 * blocks a second show while one is on screen. Pacing is delegated to AdFrequencyManager, which
 * records a show only on an impression. A failed load on the main unit is retried once on the test
 * unit before the failure reaches the caller.
 */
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
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * AdMob interstitials shown after the operations that InterstitialAdIntegrationHelper names, paced
 * by AdFrequencyManager. Never for premium users. Like AppOpenAdManager, a failed load is retried
 * once with the test unit.
 */
class InterstitialAdManager private constructor(private val context: Context) {

    companion object {
        private const val TAG = "InterstitialAdManager"
        private const val INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
        private const val TEST_INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712"

        @Volatile
        private var INSTANCE: InterstitialAdManager? = null

        fun getInstance(context: Context): InterstitialAdManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: InterstitialAdManager(context.applicationContext).also { INSTANCE = it }
            }
        }

        /** The load that runs once the SDK is initialized. */
        @JvmStatic
        fun startLoadingAd(manager: InterstitialAdManager, callback: InterstitialAdCallback?): Any {
            // Marks a load as in progress, so preloadAd returns early until loadAdWithUnitId ends
            // in success or in its final failure.
            manager.isLoading = true
            manager.loadAdWithUnitId(INTERSTITIAL_AD_UNIT_ID, false, callback)
            // Unit is returned only to satisfy the declared Any return type.
            return Unit
        }
    }

    /**
     * Only onAdFailedToLoad, onAdFailedToShow and onAdDismissed must be implemented; the others do
     * nothing by default.
     */
    interface InterstitialAdCallback {
        fun onAdLoaded() { }
        fun onAdFailedToLoad(error: String)
        fun onAdShown() { }
        fun onAdFailedToShow(error: String)
        fun onAdDismissed()
        fun onAdImpression() { }
        fun onAdClicked() { }
    }

    /**
     * The loaded ad that has not been shown; it becomes null once the ad is dismissed or fails to
     * show.
     */
    private var interstitialAd: InterstitialAd? = null
    private var isLoading = false
    private var isShowingAd = false
    private val userTierManager = UserTierManager.getInstance(context)
    private val frequencyManager = AdFrequencyManager.getInstance(context)

    fun initialize(callback: (() -> Unit)? = null) {
        MobileAds.initialize(context) { callback?.invoke() }
    }

    fun preloadAd(callback: InterstitialAdCallback? = null) {
        // Premium users and a load already in flight return without any callback.
        if (userTierManager.isPremiumUser() || isLoading) return
        // An ad already in hand is reported as loaded without a new request.
        if (interstitialAd != null) {
            callback?.onAdLoaded()
            return
        }
        if (!NetworkUtils.isNetworkSuitableForAds(context)) {
            callback?.onAdFailedToLoad(NetworkUtils.AD_NETWORK_ERROR_MESSAGE)
            return
        }
        // The load starts only after MobileAds.initialize reports completion.
        initialize { startLoadingAd(this, callback) }
    }

    private fun loadAdWithUnitId(adUnitId: String, isFallback: Boolean, callback: InterstitialAdCallback?) {
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                isLoading = false
                callback?.onAdLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.d(TAG, "Interstitial failed to load (${if (isFallback) "test" else "real"} unit): ${error.message}")
                // The first failure retries with isFallback set to true, so a second failure ends
                // the chain; isLoading stays true until then.
                if (!isFallback) {
                    loadAdWithUnitId(TEST_INTERSTITIAL_AD_UNIT_ID, true, callback)
                    return
                }
                isLoading = false
                callback?.onAdFailedToLoad(error.message)
            }
        })
    }

    /** Whether the pacing rules let an interstitial follow this operation. */
    fun shouldShowInterstitial(operationType: String): Boolean =
        !userTierManager.isPremiumUser() &&
            NetworkUtils.isNetworkSuitableForAds(context) &&
            frequencyManager.canShowInterstitial(operationType)

    /**
     * Shows the loaded ad when the pacing rules allow it. Every path ends in exactly one of
     * onAdDismissed, onAdFailedToShow or onAdFailedToLoad, so callers can go on from there.
     */
    fun showInterstitialIfAppropriate(activity: Activity, operationType: String, callback: InterstitialAdCallback? = null) {
        // A show already in progress or a failed pacing check is reported through
        // onAdFailedToShow, not as a load failure.
        if (isShowingAd || !shouldShowInterstitial(operationType)) {
            callback?.onAdFailedToShow("Interstitial not due for $operationType")
            return
        }
        val ad = interstitialAd
        if (ad == null) {
            callback?.onAdFailedToLoad("No interstitial ad loaded")
            // Starts a new load without a callback, so this caller hears only the failure above.
            preloadAd()
            return
        }
        // Set before show, so a second call made during display is rejected at the top.
        isShowingAd = true
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                callback?.onAdShown()
            }

            override fun onAdImpression() {
                // The show counts toward pacing only when the SDK reports an impression, not when
                // the content appears.
                frequencyManager.recordInterstitialShown(operationType)
                callback?.onAdImpression()
            }

            override fun onAdClicked() {
                callback?.onAdClicked()
            }

            override fun onAdDismissedFullScreenContent() {
                // The used ad is dropped, and the preload after the caller is notified prepares an
                // ad for a later operation.
                interstitialAd = null
                isShowingAd = false
                callback?.onAdDismissed()
                preloadAd()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // No preload happens here; the next load waits for a later preloadAd or for a show
                // that finds no ad.
                interstitialAd = null
                isShowingAd = false
                callback?.onAdFailedToShow(adError.message)
            }
        }
        ad.show(activity)
    }

    /**
     * Multi-line snapshot of this manager's flags followed by the frequency manager's own debug
     * text, with the indentation trimmed.
     */
    fun getDebugInfo(): String = """
        Interstitial Ad Manager Debug Info:
        - Ad Ready: ${interstitialAd != null}
        - Ad Loading: $isLoading
        - Ad Showing: $isShowingAd
        - ${frequencyManager.getDebugInfo()}
    """.trimIndent()
}

/*
 * Loads AdMob native ads for one shared manager instance. loadAd is dropped while a load is
 * running; otherwise initialize starts the Mobile Ads SDK on its first call, and
 * handleInitializationComplete then runs startLoadingAd. isInitialized, isLoading and the held
 * nativeAd are instance state that the companion functions set. Only one loaded ad is kept: each
 * new one destroys the previous one before it goes to the caller's NativeAdCallback. loadAd does
 * not check shouldShowNativeAd, so callers check it first.
 */
package com.eldetia.cosmoscreenimagetranslate.service.ads

import android.content.Context
import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManager
import com.eldetia.cosmoscreenimagetranslate.util.NetworkUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.nativead.NativeAd

/**
 * AdMob native ads for the reader. The ad is handed to the caller as it loaded; none for premium
 * users or without a network suitable for ads.
 */
class NativeAdManager private constructor(private val context: Context) {

    companion object {
        private const val TAG = "NativeAdManager"
        private const val NATIVE_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"

        @Volatile
        private var INSTANCE: NativeAdManager? = null

        /**
         * Built once with the application context, so the singleton holds no Activity.
         */
        fun getInstance(context: Context): NativeAdManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: NativeAdManager(context.applicationContext).also { INSTANCE = it }
            }
        }

        @JvmStatic
        fun handleInitializationComplete(manager: NativeAdManager, callback: () -> Unit, status: InitializationStatus) {
            // Setting isInitialized lets later initialize calls run their callback at once without
            // going back to the SDK.
            Log.d(TAG, "Mobile Ads initialized for native ads: ${status.adapterStatusMap}")
            manager.isInitialized = true
            callback()
        }

        /** The load that runs once the SDK is initialized. */
        @JvmStatic
        fun startLoadingAd(manager: NativeAdManager, callback: NativeAdCallback): Any {
            // Set before the request so that loadAd ignores further calls until this load succeeds
            // or fails.
            manager.isLoading = true
            AdLoader.Builder(manager.context, NATIVE_AD_UNIT_ID)
                .forNativeAd { ad ->
                    manager.isLoading = false
                    // An ad handed to an earlier callback is destroyed here, so callers must not
                    // keep showing it once a newer one has loaded.
                    manager.nativeAd?.destroy()
                    manager.nativeAd = ad
                    callback.onAdLoaded(ad)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        // Clearing the flag on failure lets the next loadAd call try again.
                        manager.isLoading = false
                        callback.onAdFailedToLoad(error.message)
                    }

                    override fun onAdImpression() = callback.onAdImpression()

                    override fun onAdClicked() = callback.onAdClicked()
                })
                .build()
                .loadAd(AdRequest.Builder().build())
            return Unit
        }
    }

    interface NativeAdCallback {
        fun onAdLoaded(nativeAd: Any)
        fun onAdFailedToLoad(error: String)
        fun onAdImpression()
        fun onAdFailedToShow(error: String)
        fun onAdClicked()
    }

    private var isInitialized = false
    private var isLoading = false
    private var nativeAd: NativeAd? = null
    private val userTierManager = UserTierManager.getInstance(context)

    fun initialize(callback: () -> Unit = {}) {
        if (isInitialized) {
            callback()
            return
        }
        MobileAds.initialize(context) { status -> handleInitializationComplete(this, callback, status) }
    }

    /**
     * Premium users and networks unsuitable for ads both give false.
     */
    fun shouldShowNativeAd(): Boolean =
        !userTierManager.isPremiumUser() && NetworkUtils.isNetworkSuitableForAds(context)

    fun loadAd(callback: NativeAdCallback) {
        if (isLoading) return
        initialize { startLoadingAd(this, callback) }
    }
}
